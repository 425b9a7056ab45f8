/*
 * Decides what the authorization screen shows and where it goes after login. Between start and
 * stop it combines the interactor's authorization notifications with the in-progress flag into a
 * UiState and renders the form, loading state, error message and title on the main thread. From
 * the first start until destroy it also listens for the interactor's login signal. It finishes
 * login only while resumed; otherwise it keeps a pending flag, saved and restored through the
 * SavedStateRegistry bundle, and finishes on the next resume.
 */
package ru.vellanix.apps.khl.screens.auth.authorization;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.Observable;
import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import app.analytics.AuthEvents;

import errors.ErrorMapper;

import lombok.AllArgsConstructor;
import lombok.Data;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

import rx.ObservableUtils;
import rx.SerialSubscription;

final class AuthorizationPresenter implements AuthorizationPresenterContract, SavedStateRegistry.SavedStateProvider {

    private final AuthorizationView view;
    private final AuthorizationInteractor interactor;
    private final KhlRouter loginHelper;
    private final ErrorMapper errorMapper;
    private final AuthEvents tracker;
    /**
     * Cleared in stop, so the UI-state subscription lives only between start and stop.
     */
    private final SerialSubscription startSubscriptions = new SerialSubscription();
    /**
     * Holds the login-signal subscription, which is cleared only in destroy.
     */
    private final SerialSubscription destroySubscriptions = new SerialSubscription();
    private final AuthorizationArgs arguments;
    /**
     * True when a login signal has arrived but finishLogin has not run yet.
     */
    private boolean hasUnpLogin = false;
    private boolean resumed = false;

    public AuthorizationPresenter(AuthorizationView view, AuthorizationInteractor interactor,
                                  KhlRouter loginHelper, ErrorMapper errorMapper,
                                  AuthorizationArgs arguments, AuthEvents tracker, Bundle savedState) {
        this.view = view;
        this.interactor = interactor;
        this.loginHelper = loginHelper;
        this.errorMapper = errorMapper;
        this.arguments = arguments;
        this.tracker = tracker;
        if (savedState != null) {
            // Same key that saveState writes, so a pending login survives recreation.
            hasUnpLogin = savedState.getBoolean("hasUnpLoginEv");
        }
    }

    private void proceed() {
        // Inside SetupActivity the setup flow moves to its next step; elsewhere the view shows its
        // error toast and the router goes back.
        if (view.isSetupActivity()) {
            view.openSetup();
        } else {
            view.showError();
            loginHelper.back();
        }
    }

    private void onUnpLoginEvent(Object ev) {
        hasUnpLogin = true;
        // A login signal that arrives while paused only sets the flag, and resume then calls
        // finishLogin.
        if (resumed) {
            finishLogin();
        }
    }

    private void handleUiState(UiState uiState) {
        DataNotification authNotification = uiState.isAuthorizedNotification;
        switch (authNotification.getType()) {
            case 2:
                // no data yet
                view.showEmptyForm();
                view.setLoading(true);
                break;
            case 0:
                // data
                if ((Boolean) authNotification.getData()) {
                    view.showLogout();
                } else {
                    view.showLoginForm();
                }
                // With data present, the indicator follows the in-progress flag, so it stays on
                // from startProgress until handleAuthEvent clears it.
                view.setLoading(uiState.isAuthorizationOperationInProgress);
                break;
            case 1:
                // error
                view.setLoading(false);
                view.showMessage(errorMapper.map(authNotification.getError()));
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
        // Runs for every notification type; a null data value makes the view use its default
        // title.
        view.showTitle((Boolean) authNotification.getData());
    }

    private void finishLogin() {
        // Cleared first so a later resume does not finish the same login twice.
        hasUnpLogin = false;
        AuthorizationOptions options = arguments.getOptions();
        proceed();
    }

    private void subscribeLoginRequests() {
        // start runs on every onStart, but this subscription is made only once and survives stop.
        if (!destroySubscriptions.isSubscribed()) {
            Subscription s =
                    interactor.observeLogoutEvents()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onUnpLoginEvent, throwable -> ObservableUtils.ignoreError((Throwable) throwable));
            destroySubscriptions.replace(s);
        }
    }

    private void subscribeUiState() {
        // combineLatest renders again whenever either source emits, once both have emitted at
        // least once; the in-progress relay emits FALSE straight away.
        Subscription s = Observable.combineLatest(
                interactor.observeNotifications(),
                interactor.observeInProgress(),
                (isLoggedInNotification, isLoginOperationInProgress) ->
                        new UiState((DataNotification) isLoggedInNotification, (Boolean) isLoginOperationInProgress))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uiState -> handleUiState((UiState) uiState), throwable -> ObservableUtils.ignoreError((Throwable) throwable));
        startSubscriptions.replace(s);
    }

    @Override
    public void retryAuthorization() {
        interactor.forceSubscribe();
    }

    @Override
    public Bundle saveState() {
        Bundle outState = new Bundle();
        // Only the pending-login flag is kept; the UI state is rebuilt from the interactor on the
        // next start.
        outState.putBoolean("hasUnpLoginEv", hasUnpLogin);
        return outState;
    }

    @Override
    public void destroy() {
        destroySubscriptions.dispose();
    }

    @Override
    public void pause() {
        resumed = false;
    }

    @Override
    public void resume() {
        resumed = true;
        if (hasUnpLogin) {
            finishLogin();
        }
    }

    @Override
    public void start() {
        subscribeUiState();
        subscribeLoginRequests();
    }

    @Override
    public void stop() {
        startSubscriptions.dispose();
    }

    @Override
    public void onLoginClick() {
        // The skip click takes the same proceed path as a finished login.
        tracker.clickSkip();
        proceed();
    }

    /**
     * Data model for rendering the UI.
     *
     *     <p>The authorized notification selects which form is shown (login, logout or empty state) or
     *     provides the error to show; the in-progress flag drives the loading indicator.
     */
    @AllArgsConstructor
    @Data
    private static class UiState {
        private final DataNotification isAuthorizedNotification;
        private final boolean isAuthorizationOperationInProgress;
    }
}
