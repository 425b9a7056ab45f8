/*
 * RecyclerView holder for plain rows: it wraps a SettingsRowView, copies a RegularItem's title,
 * subtitle and divider into it, and forwards clicks to the adapter's HolderCallback.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.view.ViewGroup;

import app.list.BaseViewHolder;
import app.list.HolderCallback;

import ru.vellanix.apps.khl.widgets.ActionCallback;

final class RegularViewHolder extends BaseViewHolder implements ActionCallback {

    private final SettingsRowView view;
    private HolderCallback listener;

    public RegularViewHolder(ViewGroup parent) {
        super(new SettingsRowView(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = (SettingsRowView) itemView;
        // The listener is read at click time, so a click reaches the callback stored by the most
        // recent bind.
        itemView.setOnClickListener(view -> listener.bindHolder(this));
    }

    @Override
    public void run() {
        // Called from SettingsAdapter.onViewRecycled; dropping the callback detaches a recycled
        // holder from the adapter's click handling.
        listener = null;
    }

    public void bind(RegularItem item, HolderCallback listener) {
        view.setTitle(item.getTitle());
        view.setSubtitle(item.getSubtitle());
        view.setDividerVisible(item.isHasDivider());
        this.listener = listener;
    }

}
