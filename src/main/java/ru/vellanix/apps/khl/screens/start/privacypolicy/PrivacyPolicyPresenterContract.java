package ru.vellanix.apps.khl.screens.start.privacypolicy;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface PrivacyPolicyPresenterContract extends BasePresenter {
    /**
     * Executed when the data loading is finished with an error and user press on the button 'Retry'.
     */
    void retry();

    /**
     * As on the agreement screen, start maps to ON_START and stop to ON_STOP for an observed
     * lifecycle.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    /**
     * Executed when user press on the button 'Accept'
     */
    void onAcceptClicked();

}
