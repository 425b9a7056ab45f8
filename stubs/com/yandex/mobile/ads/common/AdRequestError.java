package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's AdRequestError (com.yandex.android:mobileads), which no
 * registry here serves: why an ad request failed.
 */
public final class AdRequestError {

    /** No ad network answers here. */
    public static final int ERROR_CODE_NETWORK_ERROR = 3;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdRequestError(" + code + ", " + description + ")";
    }
}
