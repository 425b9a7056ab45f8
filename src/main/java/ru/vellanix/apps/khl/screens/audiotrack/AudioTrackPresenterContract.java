/*
 * Presenter interface for the audio track sheet; as a LifecycleObserver, its annotations make an
 * observed lifecycle call start on ON_START and stop on ON_STOP.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface AudioTrackPresenterContract extends BasePresenter, LifecycleObserver {
    void onTrackSelected(AudioTrackItem item);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
