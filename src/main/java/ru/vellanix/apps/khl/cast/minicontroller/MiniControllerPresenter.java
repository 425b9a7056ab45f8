package ru.vellanix.apps.khl.cast.minicontroller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import mvp.MvpPresenter;

public interface MiniControllerPresenter extends MvpPresenter {

    void onPlayPauseClicked();

    void onContainerClicked();

    /**
     * The lifecycle annotations let an observer drive these methods. The fragment also calls them
     * directly.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
