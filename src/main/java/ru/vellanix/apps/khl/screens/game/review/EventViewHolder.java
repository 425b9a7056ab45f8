/*
 * Wraps an EventCardView as a RecyclerView row. The card is built in a static helper because it
 * must exist before the super constructor runs. It is given the full parent width and the calendar
 * item height. bind passes the item's event to the card.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.EventItem;

import ru.vellanix.apps.khl.R;

final class EventViewHolder extends RecyclerView.ViewHolder {

    private final EventCardView card;

    public EventViewHolder(ViewGroup parent) {
        super(createCardView(parent));
        // The cast cannot fail because createCardView always returns an EventCardView.
        this.card = (EventCardView) super.itemView;
    }

    private static View createCardView(ViewGroup parent) {
        Context c = parent.getContext();
        EventCardView ec = new EventCardView(c);
        int h = (int) c.getResources().getDimension(R.dimen.calendar_prev_item_height);
        // -1 is MATCH_PARENT, so the card spans the list width and has a fixed height.
        ec.setLayoutParams(new ViewGroup.LayoutParams(-1, h));
        return ec;
    }

    public void bind(EventItem item) {
        this.card.bind(item.getEvent());
    }
}
