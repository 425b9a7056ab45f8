/*
 * Declares the single Retrofit call that fetches video snippets by id, sending the API key as a
 * query parameter and the app package and signing fingerprint as headers.
 */
package ru.vellanix.apps.khl.api.youtube;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import ru.vellanix.apps.khl.model.youtube.YoutubeResponse;

import rx.Single;

public interface YouTubeDataApi {

    /**
     * The part=snippet query is fixed in the path, so callers supply only the id and the
     * credentials.
     */
    @GET("videos?part=snippet")
    Single<YoutubeResponse> videos(@Query("id") String videoId,
                                   @Query("key") String apiKey,
                                   @Header("X-Android-Package") String packageName,
                                   @Header("X-Android-Cert") String fingerprint);
}
