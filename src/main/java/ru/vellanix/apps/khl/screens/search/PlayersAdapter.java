/*
 * Shows player items in a RecyclerView and passes a tapped row's item, found by the holder's
 * current position, to the listener given to setItemClickListner.
 */
package ru.vellanix.apps.khl.screens.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.utils.function.Consumer;
import ru.vellanix.apps.khl.widgets.recyclerview.SimpleListAdapter;

final class PlayersAdapter extends SimpleListAdapter<PlayerItem, PlayerViewHolder> {

    private Consumer<PlayerItem> mItemClickListner;

    public void setItemClickListner(Consumer<PlayerItem> itemClickListner) {
        mItemClickListner = itemClickListner;
    }

    public PlayersAdapter() {
        super(true);
        // Stable ids come from getItemId, which returns the player id, the same value areItemsSame
        // compares.
        setHasStableIds(true);
    }

    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlayerViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(PlayerViewHolder holder, PlayerItem item, int position) {
        holder.bind(item, this::onItemClick);
    }

    @Override
    protected boolean areItemsSame(PlayerItem oldItem, PlayerItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public void onViewRecycled(PlayerViewHolder holder) {
        holder.unbind();
        super.onViewRecycled(holder);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The position is -1 while the holder has no adapter position, and the list may have
        // shrunk since binding, so such clicks, and any click with no listener set, are dropped.
        if (position <= -1 || position >= getItemCount() || mItemClickListner == null) {
            return;
        }
        PlayerItem item = getItem(position);
        mItemClickListner.accept(item);
    }
}
