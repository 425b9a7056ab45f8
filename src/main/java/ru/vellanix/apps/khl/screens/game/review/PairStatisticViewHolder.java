/*
 * A list row holding a full-width PairStatisticView, which it fills with the game item taken from
 * a head-to-head summary item.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.feed.items.HeadToHeadSummaryItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class PairStatisticViewHolder extends RecyclerView.ViewHolder {

    private static View createView(ViewGroup parent) {
        final Context ctx = parent.getContext();
        final View view = new PairStatisticView(ctx);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private final PairStatisticView content;

    public PairStatisticViewHolder(ViewGroup parent) {
        super(createView(parent));
        this.content = (PairStatisticView) itemView;
    }

    public void bind(HeadToHeadSummaryItem headToHead) {
        content.bind(headToHead.getGameItem());
    }

}
