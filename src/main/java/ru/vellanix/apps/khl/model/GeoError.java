package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Why a video is blocked in the viewer's country, with the licensee's page.
 */
@Data
public final class GeoError implements Serializable {

    public static final GeoError NO_ERROR = new GeoError();

    private String country;
    private String textError;
    private String licenseeUrl;
}
