/*
 * Turns a Retrofit response body into an object by reading it fully as text, letting an optional
 * ErrorChecker reject it, then parsing the text with the Gson adapter.
 */
package app.gson.converter;

import okhttp3.ResponseBody;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;

import java.io.IOException;

final class GsonResponseBodyConverter implements Converter<ResponseBody, Object> {
    private final TypeAdapter adapter;
    private final ErrorChecker errorChecker;

    GsonResponseBodyConverter(final TypeAdapter adapter, final ErrorChecker errorChecker) {
        this.adapter = adapter;
        this.errorChecker = errorChecker;
    }

    @Override
    public Object convert(final ResponseBody value) throws IOException {
        ResponseBody responseBody = value;
        return parseBody(responseBody);
    }

    public Object parseBody(final ResponseBody value) throws IOException {
        try {
            // This converter never sees the real HTTP status, so the checker always gets 200 and
            // "OK" and can only judge the content.
            final int statusCode = 200;
            final String message = "OK";
            final String content = value.string();
            if (errorChecker != null) {
                Throwable errorThrowable = errorChecker.checkResponse(statusCode, message, content);
                if (errorThrowable != null) {
                    // Wrapping in IOException makes the checker's error surface as a failed call
                    // with the original cause kept.
                    throw new IOException(errorThrowable);
                }
            }
            return adapter.fromJson(content);
        } finally {
            // Runs on success, checker rejection or parse failure alike, so the body is always
            // closed.
            value.close();
        }
    }
}
