/*
 * Adapter for the multiselector list, built on SimpleListAdapter, which supplies getItem and
 * getItemCount and uses areItemsSame to match items when the list changes. Each bind hands the
 * holder a click callback that maps the holder's position back to an Item for the registered
 * listener.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.widgets.recyclerview.SimpleListAdapter;

/*package*/ final class ListAdapter extends SimpleListAdapter<Item, ItemViewHolder>{

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(final OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ItemViewHolder holder, final Item item, final int position) {
        // A method reference to onItemClick is passed rather than the item, so the clicked item is
        // looked up by position at click time.
        holder.bind(item, this::onItemClick);
    }

    @Override
    protected boolean areItemsSame(final Item oldItem, final Item newItem) {
        // Items are matched by id with ==, so the id type must compare by value under ==.
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public void onViewRecycled(@NonNull final ItemViewHolder holder) {
        // Unbinding before the superclass call clears the holder's listener while it sits in the
        // recycle pool.
        holder.unbind();
        super.onViewRecycled(holder);
    }

    private void onItemClick(final RecyclerView.ViewHolder holder) {
        final int pos = holder.getAdapterPosition();
        // The position check drops clicks on rows with no adapter position (-1) or past the
        // current end, for example during removal animations.
        if (mItemClickListener != null && pos > -1 && pos < getItemCount()) {
            mItemClickListener.onItemClick(getItem(pos));
        }
    }

    interface OnItemClickListener {
        void onItemClick(Item item);
    }
}
