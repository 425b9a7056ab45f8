package ru.vellanix.apps.khl.screens.club.calendar;

import java.util.List;

import mvp.MvpView;

public interface CalendarView extends MvpView {
    void showEmpty();

    /**
     * The list is raw, so its element types are not checked at compile time.
     */
    void showEvents(List events);

    void showMessage(String message);
}
