/*
 * ApiError for HTTP 401 with a fixed message and the status taken from
 * HttpURLConnection.HTTP_UNAUTHORIZED.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.net.HttpURLConnection;

import ru.vellanix.apps.khl.model.ApiError;

public class UnauthorizedError extends ApiError {
    public UnauthorizedError() {
        super("You are not authorized to perform this action", HttpURLConnection.HTTP_UNAUTHORIZED);
    }
}
