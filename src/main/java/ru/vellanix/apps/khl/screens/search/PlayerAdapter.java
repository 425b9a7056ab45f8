/*
 * Shows PlayerItem results in a RecyclerView, creating a PlayerViewHolder per row and using each
 * item's id both as its stable id and to match rows across list changes. Binding hands the holder
 * a callback that turns its current adapter position back into a PlayerItem and passes it to the
 * click listener; recycling clears that callback so a reused row cannot report an old item.
 */
package ru.vellanix.apps.khl.screens.search;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.utils.function.Consumer;

import app.list.BaseListAdapter;

final class PlayerAdapter extends BaseListAdapter {

    @Nullable
    private Consumer itemClickListener;

    public PlayerAdapter() {
        super(true);
        // Stable ids come from getItemId, so PlayerItem ids must be unique within one list.
        setHasStableIds(true);
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {
        final int position = holder.getAdapterPosition();
        // getAdapterPosition gives -1 while the holder is detached or being updated; the range
        // check drops such clicks instead of reading a wrong item.
        if (position > -1 && position < this.getItemCount()) {
            if (this.itemClickListener != null) {
                PlayerItem data = (PlayerItem) this.getItem(position);
                this.itemClickListener.accept(data);
            }
        }
    }

    @Override
    protected boolean areItemsEqual(@NonNull Object oldItem, @NonNull Object item) {
        // Rows are matched by id alone, so a player whose name or team changes keeps the same row.
        return hasSameId((PlayerItem) oldItem, (PlayerItem) item);
    }

    public long getItemId(int position) {

        PlayerItem item = (PlayerItem) getItem(position);
        return item.getId();
    }

    protected boolean hasSameId(PlayerItem a, PlayerItem b) {
        return a.getId() == b.getId();
    }

    @Override
    protected void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, int position) {
        ((PlayerViewHolder) holder).bind((PlayerItem) item, (h) -> this.onItemClick((RecyclerView.ViewHolder) h));
    }

    @Override
    @NonNull
    public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerViewHolder(parent);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        this.unbindHolder((PlayerViewHolder) holder);
    }

    public void unbindHolder(@NonNull PlayerViewHolder holder) {
        // run removes the holder's click listener before the base class recycles it.
        holder.run();
        super.onViewRecycled(holder);
    }

    public void setItemClickListener(@Nullable Consumer itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
