package ru.vellanix.apps.khl.screens.videoplayer;

import android.text.TextUtils;

import com.google.gson.Gson;

import ru.vellanix.apps.khl.model.GeoError;

import x9.i_2;

/**
 * Builds a GeoError from a request to the stream URL. Every failure yields GeoError.NO_ERROR,
 * never an error.
 */
final class GeoErrorFetcher {
    private final P6.A_2 api;
    private final Gson gson;

    public GeoErrorFetcher(P6.A_2 api, Gson gson) {
        this.api = api;
        this.gson = gson;
    }

    private GeoError parseGeoError(P6.E_2 response) {
        // Only a 403 response carries a geo error; any other status, a missing body or a null text
        // gives NO_ERROR.
        if (response.t() != 403) {
            return GeoError.NO_ERROR;
        }
        P6.F_2 body = response.g();
        if (body == null) {
            return GeoError.NO_ERROR;
        }
        try {
            GeoError error = (GeoError) this.gson.fromJson(body.o(), GeoError.class);
            return error.getTextError() == null ? GeoError.NO_ERROR : error;
        } finally {
            // The body is closed even when parsing throws.
            body.close();
        }
    }

    private i_2 executeRequest(final P6.C_2 request) {

        return i_2.l(() -> this.api.b(request).execute());

    }

    String getErrorMessage(GeoError geoError) {
        String error = geoError.getTextError();
        if (TextUtils.isEmpty(error)) {
            return null;
        }
        if (TextUtils.isEmpty(geoError.getLicenseeUrl())) {
            return error;
        }
        // "$url" is replaced only when a licensee URL exists: "see $url" with "x" gives "see x".
        return error.replace("$url", geoError.getLicenseeUrl());
    }

    i_2 fetchGeoError(String streamUrl) {
        // Any request or parse failure maps to NO_ERROR.
        return executeRequest(new P6.C_2.a_2().l(streamUrl).b()).o(response -> parseGeoError((P6.E_2) response)).r(e -> GeoError.NO_ERROR).v(L9.a_2.d());
    }
}
