/*
 * Fetches the current Firebase push token and sends it to the server through the API client on the
 * IO scheduler, as a Completable.
 */
package ru.vellanix.apps.khl.gms.push;

import java.io.IOException;

import ru.vellanix.apps.khl.api.KhlClient;

import rx.Completable;
import rx.schedulers.Schedulers;

final class TokenRegistrationHelper {

    private static final String TAG = "RegisterToken";

    private final KhlClient mClient;

    public TokenRegistrationHelper(KhlClient client) {
        this.mClient = client;
    }

    /**
     * onErrorComplete swallows every error that is not an IOException, including NoTokenException,
     * so only IOException and its subclasses reach the subscriber.
     */
    Completable registerToken() {
        return FirebaseTokenProvider.token()
                .observeOn(Schedulers.io())
                .flatMapCompletable(this::sendToken)
                .onErrorComplete(this::isNonIoException);
    }

    private Completable sendToken(String token) {
        return mClient.notifyToken(token)
                .toCompletable()
                .doOnCompleted(() -> onTokenSent(token));
    }

    private void onTokenSent(String token) {
    }

    /**
     * Returns true if throwable is not {@link java.io.IOException} instance or child of {@link java.io.IOException}.
     */
    private boolean isNonIoException(Throwable error) {
        return ! (error instanceof IOException);
    }
}
