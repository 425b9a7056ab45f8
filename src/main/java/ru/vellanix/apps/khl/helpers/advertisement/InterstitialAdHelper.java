/*
 * Decides for each request whether to show a full-screen interstitial ad, and wraps the ad's
 * lifecycle in an Observable. maybeShowFullscreenAd reads today's request number from
 * AdRequestCounter, and only numbers listed in REQUESTS_WITH_AD lead to an ad. In both branches
 * onAdRequest runs once per subscription. The ad stream shares one cancellation flag between
 * unsubscription and the ad listener, so at most one terminal event is emitted.
 */
package ru.vellanix.apps.khl.helpers.advertisement;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import time.Clock;

import rx.Emitter;
import rx.Observable;

public final class InterstitialAdHelper {

    private static final int[] REQUESTS_WITH_AD = {/*today's request numbers that show an ad*/ 1, 3};

    private final InterstitialAd mInterstitialAd;
    private final AdRequestCounter mCounter;
    // Yandex ad unit id
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    public InterstitialAdHelper(Context context, Clock timeProvider) {
        mInterstitialAd = new InterstitialAd(context.getApplicationContext());
        mInterstitialAd.setAdUnitId(AD_UNIT_ID);
        mCounter = new AdRequestCounter(context, timeProvider);
    }

    public Observable<AdEvent> maybeShowFullscreenAd() {
        // defer re-evaluates shouldShowAd on each subscription, so a stream that is held and
        // subscribed later reads the counter at that time.
        return Observable.defer(() -> {
            final Observable<AdEvent> result;
            if (shouldShowAd()) {
                // The counter advances when this stream is subscribed, so the request counts
                // whether the ad loads fresh, fails to load or was already loaded.
                result = adEvents().doOnSubscribe(mCounter::onAdRequest);
            } else {
                // The empty stream completes at once, so the counter still advances for requests
                // that show no ad.
                result = Observable.<AdEvent>empty().doOnCompleted(mCounter::onAdRequest);
            }
            return result;
        });
    }

    private boolean shouldShowAd() {
        final long requestNumber = mCounter.getTodayAdRequest();
        for (int showEventRequest : REQUESTS_WITH_AD) {
            // With {1, 3}, the first and third requests of the day show an ad and the others
            // complete empty.
            if (showEventRequest == requestNumber) {
                return true;
            }
        }
        return false;
    }

    private Observable<AdEvent> adEvents() {
        return Observable.create(em -> {
            final AtomicBoolean isCancelled = new AtomicBoolean(false);

            // Registered before the listener, so unsubscribing at any later point stops the
            // listener from emitting.
            em.setCancellation(() -> isCancelled.set(true));

            // The ad object has one listener slot, so each subscription replaces the previous
            // subscriber's listener.
            mInterstitialAd.setInterstitialAdEventListener(new Listener(mInterstitialAd, em, isCancelled));

            if (!isCancelled.get()) {
                // An ad that is already loaded is shown directly without emitting SHOW; only a
                // fresh load emits it, from onAdLoaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    mInterstitialAd.loadAd(buildAdRequest());
                }
            }
        }, Emitter.BackpressureMode.NONE);
    }


    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static enum AdEvent {
        SHOW,
    }

    private static class Listener implements InterstitialAdEventListener {

        private final InterstitialAd mInterstitialAd;
        private final Emitter<AdEvent> mEmitter;
        private final AtomicBoolean mIsCancelled;

        public Listener(InterstitialAd interstitialAd, Emitter<AdEvent> emitter, AtomicBoolean isCancelled) {
            this.mInterstitialAd = interstitialAd;
            this.mEmitter = emitter;
            this.mIsCancelled = isCancelled;
        }

        private void onError(Throwable error) {
            // getAndSet makes the first terminal callback win, and later dismiss, return or
            // failure callbacks are ignored.
            if (!mIsCancelled.getAndSet(true)) {
                mEmitter.onError(error);
            }
        }

        private void onComplete() {
            if (!mIsCancelled.getAndSet(true)) {
                mEmitter.onCompleted();
            }
        }

        @Override
        public void onAdDismissed() {
            onComplete();
        }

        @Override
        public void onAdFailedToLoad(AdRequestError error) {
            onError(new AdvertismentError(error));
        }

        @Override
        public void onAdLoaded() {
            // Reads the flag without setting it, since SHOW is not terminal; the stream ends later
            // on dismissal or on return to the app.
            if (!mIsCancelled.get()) {
                mEmitter.onNext(AdEvent.SHOW);
                mInterstitialAd.show();
            }
        }

        @Override
        public void onAdShown() {
            // do nothing
        }

        @Override
        public void onImpression(ImpressionData impressionData) {
            // do nothing
        }

        @Override
        public void onAdClicked() {
            // do nothing
        }

        @Override
        public void onLeftApplication() {
            // do nothing
        }

        @Override
        public void onReturnedToApplication() {
            onComplete();
        }
    }
}
