/*
 * Re-sends a request after an IOException until the policy refuses, then rethrows that last error.
 */
package ru.vellanix.apps.khl.network.interceptors.retry;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Repeats a request that failed with an IOException for as long as the policy allows.
 */
public final class RetryInterceptor implements Interceptor {

    private final KhlRetryPolicy policy;

    public RetryInterceptor(KhlRetryPolicy policy) {
        this.policy = policy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Attempts count from 1; under KhlRetryPolicy a GET is sent at most three times and the
        // third failure is rethrown, while other methods fail at once.
        for (int attempt = 1; ; attempt++) {
            try {
                // A reply with an HTTP error status returns normally and is never retried.
                return chain.proceed(request);
            } catch (IOException e) {
                if (!policy.shouldRetry(request, attempt, e)) {
                    throw e;
                }
            }
        }
    }
}
