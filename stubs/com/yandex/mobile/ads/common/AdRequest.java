package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's AdRequest (com.yandex.android:mobileads), which no
 * registry here serves: an ad request with no targeting.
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
