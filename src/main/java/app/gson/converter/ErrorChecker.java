/*
 * Inspects a raw response and returns an error, or null when acceptable.
 */
package app.gson.converter;

import androidx.annotation.Nullable;

public interface ErrorChecker {
    @Nullable Throwable checkResponse(final int statusCode, final String message, final String content);
}
