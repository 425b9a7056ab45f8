/*
 * Lists string items, each with a check state, and tracks the selection as a set of the item
 * strings themselves. A click toggles one item and notifies the listener with its position, while
 * bulk calls change the set and refresh the whole list. Replacing the data clears the selection.
 */
package ru.vellanix.apps.khl.screens.statistics.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ru.vellanix.apps.khl.R;

class SettingsAdapter extends RecyclerView.Adapter<ItemHolder> {

    /**
     * Holds item values, not positions, so equal strings share one state.
     */
    private Set<String> mSelected = new HashSet<>();

    private String[] mItems;

    private OnItemSelectionChangeListener mSelectionListener;

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_settings_item, parent, false);
        return new ItemHolder(view, this::onItemClick);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String item = mItems[position];
        boolean selected = mSelected.contains(item);
        holder.bind(item, selected);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.length;
    }

    public void setData(String[] items) {
        // Cleared first so that no selection from the old list carries over.
        mSelected.clear();
        mItems = items;
        notifyDataSetChanged();
    }

    public void selectAll() {
        if (mItems != null) {
            mSelected.addAll(Arrays.asList(mItems));
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        mSelected.clear();
        notifyDataSetChanged();
    }

    public void select(Set<String> ids) {
        mSelected.addAll(ids);
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only, so the result holds only while the selection contains distinct
        // values that all come from mItems.
        return mItems != null && mItems.length == mSelected.size();
    }

    public boolean isAllDeselected() {
        return mSelected.size() == 0;
    }

    public Set<String> getSelection() {
        // Returns a copy, so changes made by the caller do not touch the adapter.
        return new HashSet<>(mSelected);
    }

    public void setSelectionListener(OnItemSelectionChangeListener selectionListener) {
        mSelectionListener = selectionListener;
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // A position of -1 means the holder has no current adapter position, and such clicks are
        // ignored.
        if (position > -1) {
            String item = mItems[position];
            // remove returns false when the item was not selected, so this toggles: selected items
            // are removed and the rest are added.
            if (!mSelected.remove(item)) {
                mSelected.add(item);
            }
            notifyItemChanged(position);
            OnItemSelectionChangeListener listener = mSelectionListener;
            if (listener != null) {
                listener.onItemSelectionChanged(position);
            }
        }
    }

    public interface OnItemSelectionChangeListener {
        void onItemSelectionChanged(int position);

    }
}
