package ru.vellanix.apps.khl.screens.speedselector;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

import dialogs.AudioTrackItem;

/**
 * start and stop run on ON_START and ON_STOP once the presenter is registered as a lifecycle
 * observer.
 */
public interface SpeedSelectorPresenterContract extends BasePresenter, LifecycleObserver {

    void onSpeedSelected(AudioTrackItem speed);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
