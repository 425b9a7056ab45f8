/*
 * Wraps a ValueTextView as a RecyclerView row for dotted section headers. The view is built before
 * the super constructor runs, and bind passes the header item's title to it.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.DotsHeaderItem;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final ValueTextView header;

    public HeaderViewHolder(ViewGroup parent) {
        super(createHeaderView(parent));
        this.header = (ValueTextView) super.itemView;
    }

    private static View createHeaderView(ViewGroup parent) {
        Context c = parent.getContext();
        ValueTextView vtv = new ValueTextView(c);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header fills the width and its
        // height follows its content.
        vtv.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return vtv;
    }

    public void bind(DotsHeaderItem item) {
        this.header.bind(item.getTitle());
    }
}
