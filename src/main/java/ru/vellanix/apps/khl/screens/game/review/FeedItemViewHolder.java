/*
 * Holds a FeedItemView in a recycler list, reports taps to an optional callback and marks the card
 * activated when its item is selected.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.TeamNewsItem;
import app.list.HolderCallback;

final class FeedItemViewHolder extends RecyclerView.ViewHolder {

    private final FeedItemView feedView;

    public FeedItemViewHolder(final ViewGroup viewGroup, final HolderCallback holderCallback) {
        super(createItemView(viewGroup));

        this.feedView = (FeedItemView) itemView;

        // A null callback leaves the card with no click listener; otherwise each tap passes this
        // holder itself to bindHolder.
        if (holderCallback != null) {
            feedView.setOnClickListener(v -> holderCallback.bindHolder(this));
        }
    }

    private static View createItemView(final ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final View view = new FeedItemView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bind(final TeamNewsItem feedItem, final boolean selected) {
        feedView.bind(feedItem.getFeedItem(), feedItem.getTeam());
        // The activated state is set on every bind, so a recycled card drops the selection of its
        // previous item.
        feedView.setActivated(selected);
    }
}
