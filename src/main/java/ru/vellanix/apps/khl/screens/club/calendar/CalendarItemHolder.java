/*
 * View holder whose item view must be a CalendarEventView; bind casts itemView and hands it the
 * event with false as the second argument.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

/*package*/ class CalendarItemHolder extends RecyclerView.ViewHolder {

    CalendarItemHolder(final View itemView) {
        super(itemView);
    }

    void bind(final Event item) {
        final CalendarEventView calendarEventView = (CalendarEventView) itemView;
        calendarEventView.displayEvent(item, false);
    }

}
