/*
 * Orders events so that null events come first, then by game state, and events in the same state
 * by start time through AppUtils.compareAscending. compare only delegates to compareEvents.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.Comparator;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.AppUtils;

final class EventComparator implements Comparator<Event> {

    public int compareEvents(Event e1, Event e2) {
        // The same reference, including two nulls, compares equal. A null event sorts before any
        // non-null one.
        if (e1 == e2) {
            return 0;
        } else if (e1 == null) {
            return -1;
        } else if (e2 == null) {
            return 1;
        }

        Event.State s1 = e1.getGameStateKey();
        Event.State s2 = e2.getGameStateKey();

        if (s1 == s2) {
            return AppUtils.compareAscending(e1.getStartAt(), e2.getStartAt());
        } else {
            // Example: e1 FINISHED and e2 IN_PROGRESS gives 1, so e2 sorts first. Two other
            // different states, where neither check matches, also give 1.
            if (s1 == Event.State.IN_PROGRESS || s2 == Event.State.FINISHED) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int compare(Event e1, Event e2) {
        return compareEvents(e1, e2);
    }
}
