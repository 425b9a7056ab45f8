/*
 * Builds CalendarItem states to render: loading, idle, an error or refresh-error state from a
 * throwable, and the item list made from common data, teams, events and a prompt state.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import loyalty.PromptState;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;

public interface CalendarStateFactory {

    CalendarItem loadingState();

    CalendarItem errorState(Throwable throwable);

    CalendarItem refreshErrorState(Throwable throwable);

    CalendarItem idleState();

    List<CalendarItem> buildItems(CommonData commonData, List teams,
            List<Event> events, PromptState promptState, List showReview);

}
