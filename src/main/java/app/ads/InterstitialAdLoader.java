/*
 * Shows interstitial ads at most at certain positions in a daily request count, exposing loading
 * and showing as an Observable. loadAndShow decides when it is subscribed: if AdRequestLimiter's
 * count is listed in ALLOWED_STATES, it shows an ad that is already loaded or loads one, emits
 * SHOW just before showing, and ends on dismissal, on return to the app, or with an
 * AdvertisementException when loading fails. Otherwise it completes empty. The count is recorded
 * when SHOW is emitted or when the empty path completes. One InterstitialAd is shared, each
 * subscription installs its own listener on it, and destroy releases the ad.
 */
package app.ads;


import rx.Emitter;
import rx.Observable;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import time.Clock;

public final class InterstitialAdLoader {

    public enum AdCommand {
        SHOW   // emitted right before the ad is shown
    }

    /**
     * Worked through one day: the first call sees 0 and completes empty, recording 1. The second
     * sees 1 and may show an ad, recording 2 on SHOW. The third sees 2 and is skipped, recording
     * 3. The fourth sees 3 and may show, recording 4. From then on no listed count matches, so no
     * ad is requested for the rest of the day.
     */
    private static final int[] ALLOWED_STATES = { 1, 3 };  // daily request counts at which an ad is requested

    private final InterstitialAd interstitialAd;
    private final AdRequestLimiter requestLimiter;

    public InterstitialAdLoader(Context context, Clock clock) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        requestLimiter = new AdRequestLimiter(context, clock);
    }

    private Observable<AdCommand> createLoadObservable() {
        return Observable.create(emitter -> {
            // Set once the callback given to emitter.setCancellation runs or a terminal event is sent. After
            // that, listener events emit nothing.
            AtomicBoolean completed = new AtomicBoolean(false);
            emitter.setCancellation(() -> completed.set(true));
            // Each subscription replaces the ad's listener, so events stop reaching the emitter of
            // any earlier subscription.
            interstitialAd.setInterstitialAdEventListener(new AdListener(interstitialAd, emitter, completed));
            // Guards against a subscriber that had already unsubscribed: in RxJava 1,
            // setCancellation then runs the callback at once, setting completed.
            if (!completed.get()) {
                // An ad loaded by an earlier subscription is shown immediately. Otherwise loadAd
                // starts a load, and onAdLoaded emits SHOW and shows the ad.
                if (interstitialAd.isLoaded()) {
                    emitter.onNext(AdCommand.SHOW);
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(buildAdRequest());
                }
            }
        }, Emitter.BackpressureMode.NONE);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Linear scan comparing the long count with each int entry. It is true only for exact matches.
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
        interstitialAd.setInterstitialAdEventListener(null);
        interstitialAd.destroy();
    }

    public Observable<AdCommand> loadAndShow() {
        return Observable.defer(() -> {
            Observable<AdCommand> render = Observable.empty();
            if (isRequestAllowed()) {
                // The count is recorded only on SHOW, so a load failure leaves it unchanged and
                // the same count stays allowed on the next call.
                return createLoadObservable().doOnNext(adCommand -> requestLimiter.recordRequest());
            } else {
                // Observable.empty completes as soon as it is subscribed, so a skipped call is
                // counted right away.
                return render.doOnCompleted(requestLimiter::recordRequest);
            }
        }).onTerminateDetach();
    }

    /**
     * Routes ad events to one subscription's emitter. complete and fail both use getAndSet on the
     * shared flag, so only the first terminal event is sent and later ones are ignored.
     */
    private static class AdListener implements InterstitialAdEventListener {

        private final InterstitialAd ad;
        private final Emitter<AdCommand> emitter;
        private final AtomicBoolean completed;

        public AdListener(InterstitialAd ad, Emitter<AdCommand> emitter, AtomicBoolean completed) {
            this.ad = ad;
            this.emitter = emitter;
            this.completed = completed;
        }

        @Override
        public void onAdLoaded() {
            // Once the subscription is cancelled or terminated, a late load neither emits nor
            // shows the ad.
            if (!completed.get()) {
                emitter.onNext(AdCommand.SHOW);
                ad.show();
            }
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            fail(new AdvertisementException(error));
        }

        private void complete() {
            if (!completed.getAndSet(true)) {
                emitter.onCompleted();
            }
        }

        private void fail(Throwable error) {
            if (!completed.getAndSet(true)) {
                emitter.onError(error);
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
