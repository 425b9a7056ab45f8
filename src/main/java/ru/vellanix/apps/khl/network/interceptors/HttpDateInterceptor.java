/*
 * After each request completes, passes the reply's Date header to the server clock so its offset
 * from the device clock is refreshed.
 */
package ru.vellanix.apps.khl.network.interceptors;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Response;

import ru.vellanix.apps.khl.model.time.ServerTimeProvider;

/**
 * Hands the Date header of every server reply to the server clock.
 */
public final class HttpDateInterceptor implements Interceptor {

    private final ServerTimeProvider timeProvider;

    public HttpDateInterceptor(ServerTimeProvider timeProvider) {
        this.timeProvider = timeProvider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Date headers have one-second precision, so the offset can be up to a second off; a reply
        // whose Date is missing or unparseable leaves the offset as it was.
        Date date = response.headers().getDate("Date");
        if (date != null) {
            timeProvider.setServerTime(date.getTime());
        }
        return response;
    }
}
