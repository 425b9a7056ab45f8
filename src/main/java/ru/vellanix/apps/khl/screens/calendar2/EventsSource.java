/*
 * Reads events by ids, by teams within a start and end range, or by teams and a date, and streams
 * changes through rx.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import ru.vellanix.apps.khl.model.Event;

interface EventsSource {

    Event[] getEventsByIds(long... ids);

    Event[] getEventsInRange(int[] teamIds, Long startTime, Long endTime);

    Event[] getEventsByTeamAndDate(int[] selectedTeams, long date);

    rx.Observable observeChanges();
}
