package app.gson.converter;

import P6.F_2;

import com.google.gson.TypeAdapter;

import j7.h_2;

import java.io.IOException;

final class GsonResponseBodyConverter implements h_2 {
    private final TypeAdapter adapter;
    private final ErrorChecker errorChecker;

    GsonResponseBodyConverter(final TypeAdapter adapter, final ErrorChecker errorChecker) {
        this.adapter = adapter;
        this.errorChecker = errorChecker;
    }

    @Override
    public Object a(final Object value) throws IOException {
        F_2 responseBody = (F_2) value;
        return parseBody(responseBody);
    }

    public Object parseBody(final F_2 value) throws IOException {
        try {
            // The checker always sees 200 and "OK" because only the body is available here.
            final int statusCode = 200;
            final String message = "OK";
            // The body is read fully into a string so both the checker and the parser can use it.
            final String content = value.A();
            if (errorChecker != null) {
                Throwable errorThrowable = errorChecker.checkResponse(statusCode, message, content);
                if (errorThrowable != null) {
                    // Wrapped in an IOException so it fits the converter's throws clause.
                    throw new IOException(errorThrowable);
                }
            }
            return adapter.fromJson(content);
        } finally {
            // Closed on every path, including checker failures and parse errors.
            value.close();
        }
    }
}
