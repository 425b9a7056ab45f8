/*
 * Turns an error response body into an ApiError when the start of the body mentions "error" and
 * its top-level JSON object has an "error" member. In every other case, including any parse
 * failure, it returns null.
 */
package app.api;

import app.gson.converter.ErrorChecker;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import ru.vellanix.apps.khl.model.ApiError;

public class ErrorResponseParser implements ErrorChecker {

    private final Gson gson;

    public ErrorResponseParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ApiError checkResponse(int statusCode, String reason, String content) {
        // Only the first 40 characters are scanned, so a body whose "error" key appears later is
        // never parsed and yields null.
        String trimmed = content.substring(0, Math.min(content.length(), 40));
        if (trimmed.contains("error")) {
            try {
                JsonElement element = new JsonParser().parse(content).getAsJsonObject().get("error");
                if (element.isJsonObject()) {
                    return gson.fromJson(element, ApiError.class);
                }
                return new ApiError(element.getAsString(), statusCode);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }
}
