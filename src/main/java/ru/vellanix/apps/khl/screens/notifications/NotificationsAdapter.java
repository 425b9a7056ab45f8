/*
 * Shows notification items in a RecyclerView and reports taps on them. setItems diffs the new list
 * against the current one, replaces the contents and dispatches the changes. onBindViewHolder and
 * onViewRecycled forward to bindItem and unbindItem, which give each holder its item and a click
 * callback. notifyItemClicked maps a tapped holder back to its item through the shared items list
 * and passes the item to the listener, if one is set.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.list.DiffCallback;

import ru.vellanix.apps.khl.utils.AppUtils;

final class NotificationsAdapter extends RecyclerView.Adapter {

    /**
     * The adapter owns this list; setItems replaces its contents but never replaces the list
     * object.
     */
    private final List<NotificationItem> items = new ArrayList<>(0);
    private ItemClickListener itemClickListener;

    private static DiffUtil.DiffResult calculateDiff(List<NotificationItem> oldItems, List<NotificationItem> newItems) {
        return DiffUtil.calculateDiff(new DiffCallback(oldItems, newItems) {
            @Override
            public boolean areContentsEqual(Object oldItem, Object newItem) {
                // Two items count as having equal contents when their keys are equal, so only a
                // key change makes a holder rebind.
                return AppUtils.areEqual(((NotificationItem) oldItem).getKey(), ((NotificationItem) newItem).getKey());
            }

        });
    }

    private void notifyItemClicked(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition gives -1 for a holder with no current position, and the size check
        // drops taps that arrive after the list has shrunk.
        if (itemClickListener != null && position > -1 && position < items.size()) {
            NotificationItem item = items.get(position);
            itemClickListener.onItemClick(item);
        }
    }

    public void bindItem(NotificationViewHolder viewHolder, int position) {
        NotificationItem item = items.get(position);
        viewHolder.bind(item, this::notifyItemClicked);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void unbindItem(NotificationViewHolder viewHolder) {
        viewHolder.run();
        // Calling super here runs the base adapter's onViewRecycled rather than the override
        // above, so the two methods do not call each other in a loop.
        super.onViewRecycled(viewHolder);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<NotificationItem> items) {
        // The diff is taken against the old contents, so it must run before clear, and the updates
        // are dispatched only once the list holds the new items.
        DiffUtil.DiffResult diff = NotificationsAdapter.calculateDiff(this.items, items);
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        diff.dispatchUpdatesTo(NotificationsAdapter.this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((NotificationViewHolder) viewHolder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
        unbindItem((NotificationViewHolder) viewHolder);
    }

    interface ItemClickListener {

        void onItemClick(NotificationItem item);
    }
}
