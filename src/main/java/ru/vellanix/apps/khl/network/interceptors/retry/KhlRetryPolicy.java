package ru.vellanix.apps.khl.network.interceptors.retry;

import java.io.IOException;

import okhttp3.Request;

/**
 * Reads (GET) are tried up to three times when the connection fails; other requests once.
 */
public final class KhlRetryPolicy {

    private static final int MAX_ATTEMPTS = 3;

    public boolean shouldRetry(Request request, int attempt, IOException error) {
        return "GET".equals(request.method()) && attempt < MAX_ATTEMPTS;
    }
}
