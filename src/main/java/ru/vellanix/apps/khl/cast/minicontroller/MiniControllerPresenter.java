/*
 * Presenter contract for the mini controller: two click handlers plus start and stop, which are
 * annotated to match the ON_START and ON_STOP lifecycle events.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface MiniControllerPresenter extends BasePresenter {

    void onPlayPauseClicked();

    void onContainerClicked();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
