/*
 * Wraps a CalendarEventView, built fresh for each holder, as a full-width RecyclerView row of
 * fixed height and shows one Event in it.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

final class EventViewHolder extends RecyclerView.ViewHolder {
    private final CalendarEventView mEventView;

    EventViewHolder(ViewGroup container) {
        super(new CalendarEventView(container.getContext()));
        mEventView = (CalendarEventView) itemView;
        // getDimension gives pixels as a float, truncated here, so every event row has the same
        // height whatever its content.
        int height = (int) container.getResources().getDimension(R.dimen.calendar_item_height);
        mEventView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    void bind(Event event) {
        mEventView.displayEvent(event, false);
    }
}
