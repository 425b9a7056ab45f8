/*
 * Presenter contract for the update dialog: start and stop are tied to the ON_START and ON_STOP
 * lifecycle events, plus callbacks for cancel, later and update.
 */
package ru.vellanix.apps.khl.screens.update;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface UpdatePresenter extends BasePresenter {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void onCancelled();

    void onLaterClicked();

    void onUpdateClicked();
}
