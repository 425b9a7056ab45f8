/*
 * Wraps a TranslationEntryView as a recycler list row that spans the parent's width, and binds a
 * TranslationCommentItem's entry into it.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.TranslationCommentItem;

final class PlayerRowViewHolder extends RecyclerView.ViewHolder {

    private final TranslationEntryView rowView;

    public PlayerRowViewHolder(final ViewGroup viewGroup) {
        super(createRowView(viewGroup));

        this.rowView = (TranslationEntryView) itemView;
    }

    private static View createRowView(final ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final View view = new TranslationEntryView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bind(final TranslationCommentItem item, final boolean selected) {
        rowView.bind(item.getTranslationEntry());
        // Activation is the negation of selected, so selected false yields an activated row and
        // selected true clears it. It is reset on every bind, which matters for recycled rows.
        rowView.setActivated(!selected);
    }
}
