/*
 * Shows menu entries in a RecyclerView, turning each Item into a RegularMenuItemViewHolder and
 * passing taps on a row to an optional listener. The item list is owned by the adapter and
 * replaced only through setData, which diffs old and new lists by item id so RecyclerView gets
 * fine-grained change notifications. Item ids double as the stable ids RecyclerView uses to track
 * rows.
 */
package ru.vellanix.apps.khl.screens.menu.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.screens.menu.entities.Item;
import ru.vellanix.apps.khl.screens.menu.entities.ItemType;
import ru.vellanix.apps.khl.screens.menu.entities.RegularMenuItem;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.widgets.recyclerview.ListDiffCallback;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Item> mItems = new ArrayList<>();

    private OnItemClickListener mItemClickListener;

    /**
     * Stable ids let RecyclerView keep track of rows across updates; getItemId supplies them from
     * Item.getId, so ids must be unique within one list.
     */
    public MenuAdapter() {
        this.setHasStableIds(true);
    }

    public void setItemClickListener(final OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The only view type handled is REGULAR_MENU_ITEM; any other value throws Impossibru, so
        // adding a new ItemType needs a case here and in onBindViewHolder.
        switch (viewType) {
            case ItemType.REGULAR_MENU_ITEM: {
                // The holder reports clicks back through onItemClick, which resolves the row's
                // current position instead of capturing the item at creation time.
                return new RegularMenuItemViewHolder(parent, this::onItemClick);
            }
            default: {
                throw new Impossibru();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final Item item = mItems.get(position);
        switch (item.getItemType()) {
            case ItemType.REGULAR_MENU_ITEM: {
                ((RegularMenuItemViewHolder) holder).bind((RegularMenuItem) item);
                break;
            }
            default: {
                throw new Impossibru();
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return mItems.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(final int position) {
        return mItems.get(position).getId();
    }

    public void setData(final List<Item> items) {
        // The diff is computed before mItems is replaced because it needs the old contents to
        // compare against.
        final DiffUtil.DiffResult result = diff(mItems, items);
        mItems.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            mItems.addAll(items);
        }
        // Dispatching after the list is swapped means RecyclerView sees the new contents when it
        // rebinds the changed positions.
        result.dispatchUpdatesTo(this);
    }

    private void onItemClick(final RecyclerView.ViewHolder holder) {
        // The adapter position can be -1 (no position) or out of range if the row is being
        // removed, so the bounds check prevents a wrong or missing item.
        final int pos = holder.getAdapterPosition();
        if (mItemClickListener != null && pos >= 0 && pos < mItems.size()) {
            mItemClickListener.onItemClick(mItems.get(pos));
        }
    }

    private static DiffUtil.DiffResult diff(final List<Item> list1, final List<Item> list2) {
        return DiffUtil.calculateDiff(new ListDiffCallback<Item>(list1, list2) {
            @Override
            public boolean areItemsTheSame(final Item oldItem, final Item newItem) {
                // Rows count as the same entry when ids match; content comparison is left to
                // ListDiffCallback.
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

}
