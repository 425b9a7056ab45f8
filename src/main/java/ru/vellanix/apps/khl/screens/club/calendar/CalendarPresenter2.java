/*
 * Presenter contract for the calendar. start and stop carry ON_START and ON_STOP annotations, so
 * when registered as a lifecycle observer they follow the owner's start and stop.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import ru.vellanix.apps.khl.model.Team;

public interface CalendarPresenter2 extends BasePresenter {
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void onRefresh();

    void showProgress();

    void hideProgress();

    void onItemClick(ListItem item);

    void openTeam(Team mTeam);
}
