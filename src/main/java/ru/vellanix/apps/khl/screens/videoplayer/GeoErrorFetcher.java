/*
 * Sends a GET to a stream URL on the io scheduler. When the server answers 403 with a JSON body
 * that holds a text error, that GeoError is returned. Any other status, a missing body, text-less
 * JSON or any failure, including a parse failure, yields GeoError.NO_ERROR. getErrorMessage turns
 * a GeoError into display text.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.text.TextUtils;

import com.google.gson.Gson;

import ru.vellanix.apps.khl.model.GeoError;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Single;
import rx.schedulers.Schedulers;

final class GeoErrorFetcher {
    private final OkHttpClient api;
    private final Gson gson;

    public GeoErrorFetcher(OkHttpClient api, Gson gson) {
        this.api = api;
        this.gson = gson;
    }

    private GeoError parseGeoError(Response response) {
        ResponseBody body = response.body();
        // Bodies of other statuses are closed unread so the connection is released.
        if (response.code() != 403) {
            if (body != null) {
                body.close();
            }
            return GeoError.NO_ERROR;
        }
        if (body == null) {
            return GeoError.NO_ERROR;
        }
        try {
            GeoError error = (GeoError) this.gson.fromJson(body.charStream(), GeoError.class);
            // A parsed error without text counts as no error.
            return error.getTextError() == null ? GeoError.NO_ERROR : error;
        } finally {
            body.close();
        }
    }

    private Single<Response> executeRequest(final Request request) {

        // The call runs on subscription, on the scheduler that fetchGeoError subscribes on.
        return Single.fromCallable(() -> this.api.newCall(request).execute());

    }

    /**
     * Returns null for empty text. Otherwise it replaces each $url with the licensee URL when one
     * is present; for example, "see $url" with licensee x becomes "see x".
     */
    String getErrorMessage(GeoError geoError) {
        String error = geoError.getTextError();
        if (TextUtils.isEmpty(error)) {
            return null;
        }
        if (TextUtils.isEmpty(geoError.getLicenseeUrl())) {
            return error;
        }
        return error.replace("$url", geoError.getLicenseeUrl());
    }

    Single<GeoError> fetchGeoError(String streamUrl) {
        return executeRequest(new Request.Builder().url(streamUrl).get().build()).map(response -> parseGeoError(response)).onErrorReturn(e -> GeoError.NO_ERROR).subscribeOn(Schedulers.io());
    }
}
