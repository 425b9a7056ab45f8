/*
 * Wraps an EventsPairView as a RecyclerView item, created full width and as tall as its content.
 * On bind it passes the item's pair to the view and uses the flag to switch the progress
 * indicators on both events.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.EventsPairItem;

final class EventsPairViewHolder extends RecyclerView.ViewHolder {

    private final EventsPairView eventsPairView;

    public EventsPairViewHolder(ViewGroup parent) {
        super(createEventsPairView(parent));
        // itemView is the view just built by createEventsPairView, so this cast always holds.
        this.eventsPairView = (EventsPairView) itemView;
    }

    private static View createEventsPairView(ViewGroup parent) {
        Context context = parent.getContext();
        EventsPairView eventsPairView = new EventsPairView(context);
        eventsPairView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return eventsPairView;
    }

    public void bind(EventsPairItem item, boolean topDividerVisible) {
        eventsPairView.bind(item.getPair());
        eventsPairView.setHighlighted(topDividerVisible);
    }

}
