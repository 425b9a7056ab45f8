/*
 * Holds a TranslationEventView in a recycler list, sized to the parent's width, and binds a
 * TranslationEventItem's entry to it.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.TranslationEventItem;

final class GoalieRowViewHolder extends RecyclerView.ViewHolder {

    private final TranslationEventView rowView;

    public GoalieRowViewHolder(final ViewGroup viewGroup) {
        super(createRowView(viewGroup));

        this.rowView = (TranslationEventView) itemView;
    }

    private static View createRowView(final ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        View view = new TranslationEventView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bind(final TranslationEventItem item, final boolean selected) {
        rowView.bind(item.getTranslationEntry());
        // The flag is inverted: a selected item leaves the row not activated, and an unselected
        // one activates it. For example, selected true gives setActivated(false).
        rowView.setActivated(!selected);
    }
}
