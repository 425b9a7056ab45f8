/*
 * Holds one list of items for a RecyclerView and binds each row through the subclass's
 * three-argument onBindViewHolder. setItems snapshots the current items and diffs them against the
 * new list with DiffUtil, using the subclass's areItemsSame. It then replaces the contents and
 * notifies the adapter of only the computed inserts, removals, moves and changes.
 */
package ru.vellanix.apps.khl.widgets.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one list of items. setItems dispatches only the changes: subclasses say which items stand for the
 * same entry, and equal items count as unchanged.
 */
public abstract class SimpleListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    public SimpleListAdapter() {
        this(false);
    }

    /**
     * setHasStableIds throws once the adapter has observers, so it is set here, before any
     * RecyclerView can attach.
     */
    public SimpleListAdapter(boolean hasStableIds) {
        setHasStableIds(hasStableIds);
    }

    protected abstract void onBindViewHolder(VH holder, T item, int position);

    protected abstract boolean areItemsSame(T oldItem, T newItem);

    public void setItems(List<T> newItems) {
        // A separate snapshot, because items is cleared before the result is dispatched and the
        // diff result keeps its callback and old list until then.
        final List<T> oldItems = new ArrayList<>(items);
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback<T>(oldItems, newItems) {
            @Override
            public boolean areItemsTheSame(T oldItem, T newItem) {
                return areItemsSame(oldItem, newItem);
            }
        });
        items.clear();
        // A null list leaves the adapter empty.
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Dispatched only after items holds the new list, so the counts and binds RecyclerView
        // asks for during the update already see it.
        diff.dispatchUpdatesTo(this);
    }

    protected T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, items.get(position), position);
    }
}
