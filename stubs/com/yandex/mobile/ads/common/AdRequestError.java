package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads load error (the ad network can't be had here).
 */
public final class AdRequestError {

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }
}
