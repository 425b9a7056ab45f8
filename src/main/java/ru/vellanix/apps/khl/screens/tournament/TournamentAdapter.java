/*
 * Recycler adapter for tournament rows, with stable ids taken from each item's id. Every holder is
 * bound with one shared click callback. That callback turns the holder's current position into an
 * item and forwards it to the listener given to setItemClickListener. Recycling a holder clears
 * its callback.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.HolderCallback;

final class TournamentAdapter extends BaseListAdapter {

    /**
     * Reads the listener and position at click time. The bounds check drops clicks from holders
     * that have no adapter position (-1) or point past the current list.
     */
    private final HolderCallback clickHandler = holder -> {
        final ItemClickListener listener = this.itemClickListener;
        final int position = holder.getAdapterPosition();
        if (listener != null && position > -1 && position < getItemCount()) {
            listener.onItemClick(getTournamentItem(position));
        }
    };

    private TournamentAdapter.ItemClickListener itemClickListener;

    public TournamentAdapter() {
        // Stable ids let RecyclerView match rows across list updates by id. RecyclerView requires
        // this to be set before the adapter has observers, so it is done in the constructor.
        setHasStableIds(true);
    }

    @Override
    protected boolean areItemsEqual(Object oldItem, Object newItem) {
        // Two rows count as the same entity when their ids match, whatever their title or
        // selection.
        return ((TournamentItem) oldItem).getId() == ((TournamentItem) newItem).getId();
    }


    public TournamentItem getTournamentItem(int position) {
        return (TournamentItem) super.getItem(position);
    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object newItem, int position) {
        ((TournamentViewHolder) holder).bind((TournamentItem) newItem, clickHandler);
    }

    @Override
    public long getItemId(int position) {
        // Uses the same id as areItemsEqual, so stable ids agree with item identity.
        return getTournamentItem(position).getId();
    }

    @NonNull
    @Override
    public TournamentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TournamentViewHolder(parent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // After the base handling, run on the holder drops its click callback, so a recycled row
        // cannot report clicks for its old binding.
        super.onViewRecycled(holder);
        ((TournamentViewHolder) holder).run();
    }

    public void setItemClickListener(final ItemClickListener listener) {
        itemClickListener = listener;
    }

    interface ItemClickListener {
        void onItemClick(TournamentItem item);
    }
}
