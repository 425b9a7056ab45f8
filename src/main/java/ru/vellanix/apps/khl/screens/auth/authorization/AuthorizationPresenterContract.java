package ru.vellanix.apps.khl.screens.auth.authorization;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

/**
 * The start() and stop() calls bound the presenter's UI state subscription.
 */
public interface AuthorizationPresenterContract extends BasePresenter {
    /**
     * Handles the 'retry' button click.
     */
    void retryAuthorization();

    /**
     * Called when the presenter is no longer needed.
     */
    void destroy();

    /**
     * Called when the user does not see the view's UI now.
     */
    void pause();

    /**
     * Called when the user sees the view's UI.
     */
    void resume();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    /**
     * Called when 'onStart' presenter's view's stage is entered.
     */
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    /**
     * Called when 'onStop' presenter's view's stage is entered.
     */
    void stop();

    /**
     * Handles the setup button. It proceeds without logging in and tracks the click as a skip.
     */
    void onLoginClick();
}
