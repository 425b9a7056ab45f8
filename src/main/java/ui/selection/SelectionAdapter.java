/*
 * RecyclerView adapter over an array of strings that keeps the selection as a set of string
 * values, so equal strings share one selection state. Row clicks reach toggleItem through the
 * holder callback, which flips the value, rebinds that row and tells the listener; the bulk
 * methods change the set and rebind everything.
 */
package ui.selection;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class SelectionAdapter extends RecyclerView.Adapter {

    public interface OnItemToggledListener {
        void onItemToggled(int position);
    }

    private String[] items;
    private Set selectedSet = new HashSet();
    private OnItemToggledListener listener;

    private void toggleItem(RecyclerView.ViewHolder holder) {
        // NO_POSITION (-1) comes back while the holder has no current position, and such clicks
        // are ignored.
        int pos = holder.getAdapterPosition();
        if (pos > -1) {
            String item = items[pos];
            // remove returns false when the value was absent, so this one step flips it: selected
            // becomes unselected and the reverse.
            if (!selectedSet.remove(item)) {
                selectedSet.add(item);
            }
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onItemToggled(pos);
            }
        }
    }

    public void clearSelection() {
        selectedSet.clear();
        notifyDataSetChanged();
    }

    public Set getSelectedItems() {
        // A copy, so callers cannot change the adapter's selection through it.
        return new HashSet(selectedSet);
    }

    public boolean isAllSelected() {
        // Compares counts only: no items gives false, while an empty array with an empty set gives
        // true.
        return items != null && items.length == selectedSet.size();
    }

    public void bindItem(SelectableViewHolder holder, int position) {
        String item = items[position];
        boolean isSelected = selectedSet.contains(item);
        holder.bind(item, isSelected);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public SelectableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(2131558719, parent, false);
        return new SelectableViewHolder(itemView, holder -> toggleItem(holder));
    }

    public void selectItems(Set items) {
        // Adds to the current selection without clearing it.
        this.selectedSet.addAll(items);
        notifyDataSetChanged();
    }

    public void selectAll() {
        if (items != null) {
            this.selectedSet.addAll(Arrays.asList(items));
        }
        notifyDataSetChanged();
    }

    public void setItems(String[] items) {
        selectedSet.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemToggledListener(OnItemToggledListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectableViewHolder) holder, position);
    }

}
