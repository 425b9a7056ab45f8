/*
 * Holds one calendar event row, a CalendarEventView created in code at a fixed height taken from a
 * dimension. bind shows the event and stores the adapter's callback, and the shared click listener
 * forwards this holder to it. run, called on recycle, detaches both.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.HolderCallback;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class EventViewHolder extends RecyclerView.ViewHolder implements ActionCallback {

    private final CalendarEventView eventView;

    private HolderCallback eventListener;

    /**
     * Created once per holder and reused across binds; it reads eventListener at tap time, so it
     * reaches whichever callback the latest bind stored.
     */
    private View.OnClickListener clickListener = v -> eventListener.bindHolder(EventViewHolder.this);

    EventViewHolder(ViewGroup parent) {
        super(createEventView(parent));
        eventView = (CalendarEventView) itemView;
    }

    private static View createEventView(ViewGroup parent) {
        CalendarEventView v = new CalendarEventView(parent.getContext());

        int height = (int) parent.getResources().getDimension(R.dimen.item_calendar_event_height);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        return v;
    }

    void bind(EventItem item, HolderCallback holderCallback) {
        eventView.bindClickableEvent(item.getEvent(), false);

        this.eventListener = holderCallback;

        itemView.setOnClickListener(clickListener);
    }

    @Override
    public void run() {
        eventListener = null;
        // Removing the click listener as well means a tap on a recycled view cannot reach the
        // now-null callback.
        itemView.setOnClickListener(null);
    }
}
