/*
 * Wraps the YouTube Data API interface so callers pass only a video id. The constructor builds the
 * Retrofit service and reads the package name and signing fingerprint once, and every later
 * request reuses those stored values. Results arrive as an Rx Single of the response's item array.
 */
package ru.vellanix.apps.khl.api.youtube;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.google.gson.Gson;

import java.security.MessageDigest;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.vellanix.apps.khl.model.youtube.Item;
import ru.vellanix.apps.khl.model.youtube.YoutubeResponse;

import rx.Single;

public final class YouTubeDataApiClient {

    /**
     * A system property named youtube.url replaces this base URL when set, so requests can be
     * pointed at another server without code changes.
     */
    private static final String SERVER_URL = "https://www.googleapis.com/youtube/v3/";

    private final YouTubeDataApi mApi;
    private final String mApiKey;
    private final String mPackageName;
    private final String mFingerprint;

    /**
     * The caller supplies the shared OkHttp client and Gson instance, which Retrofit uses for
     * transport and JSON decoding.
     */
    public YouTubeDataApiClient(Context context, OkHttpClient client, Gson gson, String applicationApiKey) {
        mApiKey = applicationApiKey;
        mApi = new Retrofit.Builder()
                .baseUrl(System.getProperty("youtube.url", SERVER_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(YouTubeDataApi.class);

        mPackageName = context.getPackageName();
        // The fingerprint is computed here once, not per request; it is null when it cannot be
        // read.
        mFingerprint = getCertFingerprint(context, mPackageName);
    }

    /**
     * Unwraps the decoded response to its items array.
     */
    public Single<Item[]> videos(String id) {
        return mApi.videos(id, mApiKey, mPackageName, mFingerprint)
                .map(YoutubeResponse::getItems);
    }

    // Lowercase hex SHA-1 of the app's first signing certificate, or null if unavailable
    private String getCertFingerprint(Context app, String packageName) {
        try {
            PackageManager pm = app.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed; an empty array skips to the null return.
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : md.digest()) {
                    // Masking with 255 turns the signed byte into 0..255; for example byte -1
                    // gives ff and byte 10 gives a, which the loop pads to 0a.
                    String toHexString = Integer.toHexString(b & 255);
                    while (toHexString.length() < 2) {
                        toHexString = "0" + toHexString;
                    }
                    sb.append(toHexString);
                }
                return sb.toString().toLowerCase();
            }
        } catch (Throwable ignore) {
        }
        return null;
    }
}
