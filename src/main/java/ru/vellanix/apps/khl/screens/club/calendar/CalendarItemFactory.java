/*
 * Turns an event list into list rows in the given order: an optional top progress row, then each
 * event preceded by a section header the first time its state is seen, then an optional bottom
 * progress row. The presenter passes the hasPrev and hasNext flags as the two progress options.
 * The progress rows carry the ids that CalendarFragment's scroll tracker watches to load earlier
 * and later pages.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Event;

final class CalendarItemFactory {

    private static ListItem createCurrentHeader() {
        // Header and progress rows use fixed ids, so they keep the same identity across rebuilds;
        // the two progress ids are the ones the fragment's scroll tracker looks for.
        return new HeaderItem(-9223372036854775804L, HeaderItem.HeaderType.CURRENT);
    }

    private static ListItem createEventItem(@NonNull Event event) {
        return new EventItem(event.getId(), event);
    }

    private static ListItem createFinishedHeader() {
        return new HeaderItem(-9223372036854775803L, HeaderItem.HeaderType.FINISHED);
    }

    private static ListItem createBottomProgressItem() {
        return new ListItem(-9223372036854775806L, ItemType.PROGRESS);
    }

    private static ListItem createTopProgressItem() {
        return new ListItem(-9223372036854775807L, ItemType.PROGRESS);
    }

    private static ListItem createSoonHeader() {
        return new HeaderItem(-9223372036854775805L, HeaderItem.HeaderType.SOON);
    }

    List<ListItem> buildItems(@NonNull List<Event> events, boolean integrateTopProgress, boolean integrateBottomProgress) {
        // Capacity covers every event plus at most two progress rows and three headers.
        final List<ListItem> listItems = new ArrayList<>(events.size() + 5);

        if (integrateTopProgress) {
            final ListItem topProgressItem = createTopProgressItem();
            listItems.add(topProgressItem);
        }

        boolean currentGameHeaderAdded = false;
        boolean finishedGameHeaderAdded = false;
        boolean soonGameHeaderAdded = false;


        // Each header is added once, at its state's first event; if states interleave, e.g.
        // FINISHED, SOON, FINISHED, the second finished event gets no new header, and events in
        // any other state get no header at all.
        for (final Event event : events) {
            final Event.State gameStateKey = event.getGameStateKey();
            if (gameStateKey == Event.State.FINISHED) {
                if (!finishedGameHeaderAdded) {
                    finishedGameHeaderAdded = true;
                    listItems.add(createFinishedHeader());
                }
            } else if (gameStateKey == Event.State.IN_PROGRESS) {
                if (!currentGameHeaderAdded) {
                    currentGameHeaderAdded = true;
                    listItems.add(createCurrentHeader());
                }
            } else if (gameStateKey == Event.State.SOON) {
                if (!soonGameHeaderAdded) {
                    soonGameHeaderAdded = true;
                    listItems.add(createSoonHeader());
                }
            }

            final ListItem listItem = createEventItem(event);
            listItems.add(listItem);
        }

        if (integrateBottomProgress) {
            final ListItem bottomProgressItem = createBottomProgressItem();
            listItems.add(bottomProgressItem);
        }

        return listItems;
    }
}
