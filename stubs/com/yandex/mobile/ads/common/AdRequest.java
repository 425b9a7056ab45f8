package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads request (the ad network can't be had here): an empty request.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
