/*
 * Wraps a CalendarEventView created in code as a list row, giving it the parent's full width and a
 * fixed height read from a dimension resource.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

final class CalendarEventViewHolder extends RecyclerView.ViewHolder {

    private final CalendarEventView mEventView;

    CalendarEventViewHolder(ViewGroup parent) {
        super(new CalendarEventView(parent.getContext()));
        // itemView is the view just passed to super, so this cast always succeeds.
        mEventView = (CalendarEventView) itemView;
        final int itemHeight = (int) parent.getResources().getDimension(2131165274);
        mEventView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * Every bind passes false as the second argument, so all rows get the same flag.
     */
    void bind(Event event) {
        mEventView.bindClickableEvent(event, false);
    }

}
