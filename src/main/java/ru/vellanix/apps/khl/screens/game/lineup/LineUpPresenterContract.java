/*
 * Presenter operations for the line-up screen: click handlers called by the view, plus start and
 * stop, which the annotations tie to the ON_START and ON_STOP lifecycle events.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

interface LineUpPresenterContract extends BasePresenter {
    void onPlayerClick(int playerId);

    void onPlayerLongClick(int playerId);

    void onSubscriptionClick();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();
}
