/*
 * A list row holding a full-width SectionHeaderView, which it fills with the header item's title.
 * The title may be a resource id or a string, as SectionHeaderView.bind handles both.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.feed.items.HeaderItem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    private static View createView(ViewGroup parent) {
        final Context ctx = parent.getContext();
        final View view = new SectionHeaderView(ctx);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private final SectionHeaderView header;

    public SectionHeaderViewHolder(ViewGroup parent) {
        super(createView(parent));
        this.header = (SectionHeaderView) itemView;
    }

    public void bind(HeaderItem item) {
        header.bind(item.getTitle());
    }
}
