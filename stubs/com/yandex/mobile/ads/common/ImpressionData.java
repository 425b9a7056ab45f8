package com.yandex.mobile.ads.common;

/**
 * Stand-in for the Yandex Mobile Ads SDK's ImpressionData (com.yandex.android:mobileads), which no
 * registry here serves.
 */
public interface ImpressionData {
}
