/*
 * Presenter contract of the settings screen. It is also a LifecycleObserver, so start and stop
 * follow the owner's ON_START and ON_STOP, while retry and onItemClick are the entry points that
 * the fragment's UI calls.
 */
package ru.vellanix.apps.khl.screens.settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface SettingsPresenterContract extends BasePresenter, LifecycleObserver {

    /**
     * Bound to ON_START through the annotation, so the data subscription exists only while the
     * screen is started.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void retry();
    void onItemClick(SettingsItem item);

}
