package network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Single;

/**
 * Runs an HTTP request when subscribed and emits the response body as text; a failed status is an
 * error.
 */
public final class RequestExecutor {

    private RequestExecutor() {
    }

    public static Single<String> execute(OkHttpClient client, Request request) {
        return Single.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                final ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                }
                return body.string();
            }
        });
    }
}
