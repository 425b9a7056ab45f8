package app.gson.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A converter factory which uses Gson for JSON.
 * <p>
 * Because Gson is so flexible in the types it supports, this converter assumes that it can handle
 * all types.
 */
public final class GsonConverterFactory extends Converter.Factory {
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
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                 Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Request bodies never pass through the error checker; only responses are checked.
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                 Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter is looked up once per type, when the converter is created.
        return new GsonResponseBodyConverter(adapter, errorChecker);
    }
}
