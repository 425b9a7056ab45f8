/*
 * Holds one page of calendar events together with flags saying whether earlier and later pages
 * exist. equals and hashCode both cover all three fields, with a null-safe list comparison, so
 * equal instances hash alike.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import java.util.List;

final class CalendarEvents {

    private final List events;

    private final boolean hasPrev;

    private final boolean hasNext;

    public CalendarEvents(List events, boolean hasPrev, boolean hasNext) {
        this.events = events;
        this.hasPrev = hasPrev;
        this.hasNext = hasNext;
    }

    public List getEvents() {
        return this.events;
    }

    public boolean hasNext() {
        return this.hasNext;
    }

    public boolean hasPrev() {
        return this.hasPrev;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof CalendarEvents)) return false;
        final CalendarEvents other = (CalendarEvents) object;
        if (this.hasPrev() != other.hasPrev()) return false;
        if (this.hasNext() != other.hasNext()) return false;
        final Object this$events = this.getEvents();
        final Object other$events = other.getEvents();
        if (this$events == null ? other$events != null : !this$events.equals(other$events)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Booleans hash to 79 or 97 and a null list to 43; hasPrev true, hasNext false and a null
        // list give ((1*59+79)*59+97)*59+43 = 486144.
        result = result * PRIME + (this.hasPrev() ? 79 : 97);
        result = result * PRIME + (this.hasNext() ? 79 : 97);
        final Object $events = this.getEvents();
        result = result * PRIME + ($events == null ? 43 : $events.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CalendarEvents(events=" + this.getEvents() + ", hasPrev=" + this.hasPrev() + ", hasNext=" + this.hasNext() + ")";
    }
}
