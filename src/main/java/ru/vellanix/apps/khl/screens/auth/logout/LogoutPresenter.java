/*
 * Screen actions plus start and stop, which are also annotated to run on a lifecycle owner's
 * ON_START and ON_STOP events.
 */
package ru.vellanix.apps.khl.screens.auth.logout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface LogoutPresenter extends BasePresenter {

    void onBackClick();

    void onCancelClick();

    void observeState();

    void onReconnect();

    void onLogoutClick();

    void onLoginClick();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void onLogoutCancelled();

    void checkConnection();
}
