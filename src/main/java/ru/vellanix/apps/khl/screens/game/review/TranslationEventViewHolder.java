/*
 * Row holder that wraps a full-width LiveTranslationEventView. bind shows an event item's
 * translation entry and toggles the activated state to dim or undim the row.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.screens.game.review.entities.TranslationEventItem;

final class TranslationEventViewHolder extends RecyclerView.ViewHolder {

    private final LiveTranslationEventView mView;

    public TranslationEventViewHolder(ViewGroup parent) {
        super(createView(parent));
        mView = (LiveTranslationEventView) itemView;
    }

    public void bind(TranslationEventItem item, boolean dimmed) {
        mView.display(item.getTranslationEntry());
        // Activated means not dimmed: a dimmed row gets activated false, and any state-based
        // styling of the view follows that.
        mView.setActivated(!dimmed);
    }

    private static View createView(ViewGroup parent) {
        Context context = parent.getContext();
        LiveTranslationEventView view = new LiveTranslationEventView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return view;
    }

}
