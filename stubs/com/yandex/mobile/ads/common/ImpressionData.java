package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads impression data (the ad network can't be had here).
 */
public interface ImpressionData {
}
