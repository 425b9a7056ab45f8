package ru.vellanix.apps.khl.screens.auth.authorization;

import rx.Observable;
import app.auth.AuthEvent;

/**
 * In the implementation, only handleAuthEvent() clears the flag that startProgress() sets. A
 * started login that never yields an auth event leaves the loading state on.
 */
public interface AuthorizationInteractor {

    /**
     * Returned observable returns true when authorization operation is in progress and false otherwise.
     *
     * @return observer which returns true when authorization operation is in progress and false otherwise.
     */
    Observable observeInProgress();

    /**
     * Sets login in progress flag and makes {@link #observeInProgress()} to return true.
     */
    void startProgress();

    /**
     * Forces a new subscription to the authorization data source.
     */
    void forceSubscribe();

    /**
     * Clears the in-progress flag and emits a login event for login auth events.
     */
    void handleAuthEvent(AuthEvent authEvent);

    /**
     * Returned observable emits when a login auth event is passed to {@link #handleAuthEvent(AuthEvent)}.
     *
     * @return observer which emits when a login auth event is handled.
     */
    Observable observeLogoutEvents();

    /**
     * Observes if the user is authorized now or not, i.e. whether the common data contains a customer.
     *
     * @return observable which emits data notifications with the authorization flag or a loading error.
     */
    Observable observeNotifications();
}
