/*
 * Holder for one tournament row. It creates the row view, fills it from an item, and forwards taps
 * to the adapter's callback given at bind; run clears that callback when the row is recycled.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.view.View;
import android.view.ViewGroup;

import app.list.BaseViewHolder;
import app.list.HolderCallback;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class TournamentViewHolder extends BaseViewHolder implements ActionCallback {

    /**
     * Reads the callback at tap time, so taps after run has cleared it are ignored.
     */
    private final View.OnClickListener clickHandler = v -> {

        final HolderCallback listener = this.itemListener;

        if (listener != null) {
            listener.bindHolder(this);
        }
    };
    private final TournamentItemView tournamentView;
    private HolderCallback itemListener;

    TournamentViewHolder(ViewGroup parent) {
        super(new TournamentItemView(parent.getContext()));
        // Full width lets the row background and the decoration's insets span the whole list.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        tournamentView = (TournamentItemView) itemView;
        tournamentView.setOnClickListener(clickHandler);
    }

    @Override
    public void run() {
        itemListener = null;
    }

    void bind(final TournamentItem item, final HolderCallback listener) {
        tournamentView.setTitle(item.getTitle());
        tournamentView.setSeason(item.getYear());
        tournamentView.setActivated(item.isSelected());
        // The callback receives this holder and resolves the item from its adapter position, not
        // from the item bound here.
        itemListener = listener;
    }
}
