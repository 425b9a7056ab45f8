package ru.vellanix.apps.khl.screens.calendar2;

/**
 * Calendar screen arguments: whether it opens on the finished games.
 */
public final class CalendarParameters extends BaseCalendarScreen {

    private final boolean finishedEvents;

    public CalendarParameters(final boolean finishedEvents) {
        this.finishedEvents = finishedEvents;
    }

    public boolean isFinishedEvents() {
        return finishedEvents;
    }
}
