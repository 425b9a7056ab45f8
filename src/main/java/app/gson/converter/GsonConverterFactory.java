package app.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import j7.h_2;
import j7.y_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A converter factory which uses Gson for JSON.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
public final class GsonConverterFactory extends h_2.a_2 {
    /**
     * Create an instance using {@code gson} for conversion and {@code errorChecker}, if not null,
     * to check response bodies before they are parsed.
     */
    public static GsonConverterFactory create(Gson gson, final ErrorChecker errorChecker) {
        return new GsonConverterFactory(gson, errorChecker);
    }

    private final Gson gson;
    private final ErrorChecker errorChecker;

    private GsonConverterFactory(Gson gson, final ErrorChecker errorChecker) {
        // gson is required; errorChecker may be null, in which case response bodies are not
        // checked.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.errorChecker = errorChecker;
    }

    @Override
    public h_2 c(Type type,
                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, y_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Request bodies never pass through the error checker; only responses are checked.
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public h_2 d(Type type, Annotation[] annotations,
                 y_2 retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter is looked up once per type, when the converter is created.
        return new GsonResponseBodyConverter(adapter, errorChecker);
    }
}
