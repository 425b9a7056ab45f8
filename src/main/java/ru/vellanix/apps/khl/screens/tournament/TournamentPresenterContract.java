/*
 * Presenter actions for the tournament screen. start and stop carry lifecycle annotations for
 * ON_START and ON_STOP, and the fragment also calls them from its own onStart and onStop.
 */
package ru.vellanix.apps.khl.screens.tournament;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface TournamentPresenterContract extends BasePresenter {
    void onItemSelected(TournamentItem item);

    void onRetry();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Override
    void start();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    void stop();

    void onRefresh();

    void onCloseClicked();
}
