/*
 * User actions that the players search screen forwards to its presenter, plus start and stop,
 * which are annotated to follow ON_START and ON_STOP when it is registered as a lifecycle
 * observer.
 */
package ru.vellanix.apps.khl.screens.search;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface PlayersSearchActions extends BasePresenter {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void onRetryClicked();

    void onClearClicked();

    void onSearchTextChanged(String value);

    void onPlayerClicked(PlayerItem player);

    void onFilterClicked();

}
