package ru.vellanix.apps.khl.screens.start.agreement;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface AgreementPresenterContract extends BasePresenter {
    /**
     * Executed when user press on the button 'Decline'
     */
    void onDeclineClicked();

    /**
     * These annotations tie start and stop to ON_START and ON_STOP for any lifecycle this
     * presenter observes.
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
