/*
 * Recycler list holder that builds an AnnounceView spanning the parent's width at its own content
 * height, and passes a GameAnnounceItem's game item to that view on bind.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.GameAnnounceItem;

final class AnnounceViewHolder extends RecyclerView.ViewHolder {

    private final AnnounceView announceView;

    public AnnounceViewHolder(final ViewGroup viewGroup) {
        super(createView(viewGroup));

        // The cast holds because createView supplied this itemView to the superclass.
        this.announceView = (AnnounceView) itemView;
    }

    private static View createView(final ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final View view = new AnnounceView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bind(final GameAnnounceItem item) {
        announceView.bind(item.getGameItem());
    }
}
