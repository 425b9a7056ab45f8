/*
 * RecyclerView holder for the favourite-teams row: it creates a FavoriteTeamsView, copies an
 * item's fields into it, and forwards clicks to the adapter's HolderCallback. run() is the recycle
 * hook that SettingsAdapter.onViewRecycled calls: it empties the logos and drops the callback
 * until the next bind.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.view.ViewGroup;

import java.util.Collections;

import app.list.BaseViewHolder;
import app.list.HolderCallback;

import ru.vellanix.apps.khl.widgets.ActionCallback;

final class FavoriteTeamsViewHolder extends BaseViewHolder implements ActionCallback  {

    private final FavoriteTeamsView view;
    private HolderCallback listener;

    public FavoriteTeamsViewHolder(ViewGroup parent) {
        super(new FavoriteTeamsView(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = (FavoriteTeamsView) itemView;
        // A click reads the listener field when the click happens, so it reaches whatever callback
        // the latest bind stored; this relies on bind having run first.
        itemView.setOnClickListener(view -> listener.bindHolder(this));
    }

    @Override
    public void run() {
        // Passing an empty list rather than null still counts as a change after a non-empty bind,
        // so every logo is cleared and hidden.
        view.setTeams(Collections.emptyList());
        listener = null;
    }

    public void bind(FavoriteTeamsItem item, HolderCallback listener) {
        view.setTitle(item.getTitle());
        view.setSubtitle(item.getSubtitle());
        view.setDividerVisible(item.isHasDivider());
        view.setTeams(item.getTeams());
        this.listener = listener;
    }

}
