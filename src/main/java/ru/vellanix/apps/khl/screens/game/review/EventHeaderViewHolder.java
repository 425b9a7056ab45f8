/*
 * A list row holding a full-width EventHeaderView, which it fills with the playoff pair holder
 * from a playoff summary item.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.feed.items.PlayoffSummaryItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class EventHeaderViewHolder extends RecyclerView.ViewHolder {

    private static View createView(ViewGroup parent) {
        final Context ctx = parent.getContext();
        final View view = new EventHeaderView(ctx);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private final EventHeaderView header;

    public EventHeaderViewHolder(ViewGroup parent) {
        super(createView(parent));
        this.header = (EventHeaderView) itemView;
    }

    public void bind(PlayoffSummaryItem item) {
        this.header.bind(item.getPlayoffPairHolder());
    }
}
