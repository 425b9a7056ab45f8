package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;

/**
 * Callers must lock before any other call and unlock after; EventStorageImpl throws otherwise.
 */
interface EventStorage {

    /**
     * @return Current query params or null if filters not initialized
     */
    CalendarQuery getFilters();

    List<Event> addEvents(Event[] newEvents);

    void unlock();

    void lock();

    void setFilters(CalendarQuery filterParams);

    List<Event> getEvents();
}
