/*
 * Carries a list of events as one object, read through its package-visible field.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import ru.vellanix.apps.khl.model.Event;

final class EventListWrapper {
    final List<Event> events;

    public EventListWrapper(List<Event> events) {
        this.events = events;
    }
}
