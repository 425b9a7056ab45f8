/*
 * Lifecycle-observing model exposing loading, content and error states, an events stream and team
 * opening.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import androidx.lifecycle.LifecycleObserver;

import ru.vellanix.apps.khl.model.Team;

import rx.Observable;

public interface CalendarViewModel extends LifecycleObserver {

    void showLoading();

    void showContent();

    void showError();

    Observable events();

    void openTeam(Team team);
}
