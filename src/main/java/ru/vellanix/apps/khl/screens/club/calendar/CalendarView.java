/*
 * View contract for the calendar: an empty state, an event list and messages.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface CalendarView extends BaseView<CalendarPresenter2> {
    void showEmpty();

    void showEvents(List events);

    void showMessage(String message);
}
