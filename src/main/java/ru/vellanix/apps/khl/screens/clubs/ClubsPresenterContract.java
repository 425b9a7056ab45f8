/*
 * Presenter contract for the clubs screen: start and stop are marked as ON_START and ON_STOP
 * lifecycle callbacks, refresh reloads the teams, and selectConference changes the conference
 * filter.
 */
package ru.vellanix.apps.khl.screens.clubs;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.model.Conference;

public interface ClubsPresenterContract extends BasePresenter {

    void refresh();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void selectConference(Conference conference);
}
