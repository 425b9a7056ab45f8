/*
 * Fetches the current push token and registers it through KhlRepository as one Completable,
 * starting on the io scheduler.
 */
package ru.vellanix.apps.khl.gms.push;

import rx.schedulers.Schedulers;
import java.io.IOException;

import app.api.KhlRepository;

import app.push.TokenFetcher;

import rx.Completable;


final class PushTokenRegistrar {

    private final KhlRepository api;

    public PushTokenRegistrar(KhlRepository api) {
        this.api = api;
    }

    /**
     * Request token and register it
     *
     * @return async task
     */
    Completable syncToken() {
        // retry resubscribes the whole chain, so each attempt fetches the token again. Attempts
        // count from 1, which allows up to three retries (four tries) for errors that are not an
        // IOException.
        return TokenFetcher.fetchToken()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(this::registerToken)
                .retry((attempt, error) -> attempt <= 3 && isRetryable(error));
    }

    private Completable registerToken(final String token) {
        return api.registerPushToken(token).doOnCompleted(() -> onRegistered(token));
    }

    private void onRegistered(final String token) {
    }

    private static boolean isRetryable(final Throwable error) {
        return !(error instanceof IOException);
    }

}
