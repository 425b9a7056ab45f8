/*
 * Unwraps the API's per-event wrapper objects into plain events, and copies arrays of wrappers.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The API wraps every event in an object with one "event" key.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public final class EventHolder implements Serializable {
    private Event event;

    /**
     * Null in gives null out, but a null element inside the array throws NullPointerException when
     * its event is read.
     */
    public static Event[] unwrap(EventHolder[] holders) {
        if (holders == null) {
            return null;
        }
        final Event[] events = new Event[holders.length];
        for (int i = 0; i < holders.length; i++) {
            events[i] = holders[i].getEvent();
        }
        return events;
    }

    public static Event unwrap(EventHolder holder) {
        return holder.getEvent();
    }

    /**
     * Builds new wrappers around the same Event objects, so swapping a wrapper's event leaves the
     * source array alone, while changes inside an event show in both arrays.
     */
    public static EventHolder[] copy(EventHolder[] holders) {
        if (holders == null) {
            return null;
        }
        final EventHolder[] copy = new EventHolder[holders.length];
        for (int i = 0; i < holders.length; i++) {
            copy[i] = new EventHolder(holders[i].getEvent());
        }
        return copy;
    }
}
