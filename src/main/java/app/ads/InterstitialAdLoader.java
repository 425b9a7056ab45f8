package app.ads;


import x9.c_2;
import x9.e_2;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InterstitialAdLoader {

    public enum AdCommand {
        SHOW   // emitted right before the ad is shown
    }

    private static final int[] ALLOWED_STATES = { 1, 3 };  // daily request counts at which an ad is requested

    private final InterstitialAd interstitialAd;
    private final AdRequestLimiter requestLimiter;

    public InterstitialAdLoader(Context context, Clock clock) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestLimiter = new AdRequestLimiter(context, clock);
    }

    private e_2 createLoadObservable() {
        return e_2.s(emitter -> {
            // Set once the callback given to emitter.f runs or a terminal event is sent. After
            // that, listener events emit nothing.
            AtomicBoolean completed = new AtomicBoolean(false);
            emitter.f(() -> completed.set(true));
            interstitialAd.setInterstitialAdEventListener(new AdListener(interstitialAd, emitter, completed));
            // Nothing starts if completed is already set. An ad that is already loaded is shown at
            // once, without a new request.
            if (!completed.get()) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(buildAdRequest());
                }
            }
        }, c_2.a_2.NONE);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Ads are requested only when today's count is exactly 1 or 3. From 4 on, none are requested
     * until the next day.
     */
    private boolean isRequestAllowed() {
        long count = requestLimiter.getRequestCount();
        for (int allowedState : ALLOWED_STATES) {
            if (allowedState == count) {
                return true;
            }
        }
        return false;
    }

    public void destroy() {
        // The listener is cleared before destroy so no late callback reaches an old emitter.
        interstitialAd.setInterstitialAdEventListener(null);
        interstitialAd.destroy();
    }

    public e_2 loadAndShow() {
        return e_2.x(() -> {
            e_2 render = e_2.M();
            if (isRequestAllowed()) {
                // Each emitted command records a request. The other path records one without
                // loading, so the count advances on every call.
                return createLoadObservable().J(adCommand -> requestLimiter.recordRequest());
            } else {
                return render.H(requestLimiter::recordRequest);
            }
        }).p0();
    }

    private static class AdListener implements InterstitialAdEventListener {

        private final InterstitialAd ad;
        private final c_2 emitter;
        private final AtomicBoolean completed;

        public AdListener(InterstitialAd ad, c_2 emitter, AtomicBoolean completed) {
            this.ad = ad;
            this.emitter = emitter;
            this.completed = completed;
        }

        @Override
        public void onAdLoaded() {
            // SHOW is emitted before show() so subscribers see it first. Nothing is emitted once
            // completed is set.
            if (!completed.get()) {
                emitter.g(AdCommand.SHOW);
                ad.show();
            }
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            fail(new AdvertisementException(error));
        }

        private void complete() {
            // getAndSet lets only the first of dismissed, returned or failed send a terminal
            // event.
            if (!completed.getAndSet(true)) {
                emitter.c();
            }
        }

        private void fail(Throwable error) {
            if (!completed.getAndSet(true)) {
                emitter.a(error);
            }
        }

        @Override
        public void onAdShown() {
            // no op
        }

        @Override
        public void onAdDismissed() {
            complete();
        }

        @Override
        public void onReturnedToApplication() {
            complete();
        }

        @Override
        public void onAdClicked() {
            // no op
        }

        @Override
        public void onLeftApplication() {
            // no op
        }

        @Override
        public void onImpression(ImpressionData data) {
            // no op
        }
    }
}
