package com.yandex.mobile.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

/**
 * Stand-in for the Yandex Mobile Ads interstitial (the ad network can't be had here): no ad ever
 * loads; each load reports a failure on the main thread, as the network's callbacks arrive.
 */
public final class InterstitialAd {

    /** The network's "no connection" code. */
    private static final int ERROR_NETWORK = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdEventListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(new AdRequestError(ERROR_NETWORK, "no ad network for unit " + adUnitId));
            }
        });
    }

    public void show() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
