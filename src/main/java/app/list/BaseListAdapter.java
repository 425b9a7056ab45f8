/*
 * Base RecyclerView adapter that owns its item list and updates it through AsyncDiffHelper. The
 * diff runs synchronously, or off the main thread when the adapter is built with asyncDiffing
 * true. Subclasses supply areItemsEqual, which serves as the diff's content check, and bindItem,
 * which onBindViewHolder calls with the item at the bound position.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseListAdapter extends RecyclerView.Adapter {
    private final List items;
    /**
     * Holds the pending asynchronous diff and is kept for the adapter's lifetime, so each new
     * setItems call cancels the previous one.
     */
    private final CompositeSubscription diffScheduler;
    private boolean asyncDiffing;

    public BaseListAdapter() {
        this(false);
    }

    public BaseListAdapter(boolean asyncDiffing) {
        this.items = new ArrayList();
        this.diffScheduler = new CompositeSubscription();
        this.asyncDiffing = asyncDiffing;
    }

    protected abstract boolean areItemsEqual(Object oldItem, Object newItem);

    protected Object getItem(int position) {
        return this.items.get(position);
    }

    protected abstract void bindItem(RecyclerView.ViewHolder holder, Object item, int position);

    public final void setItems(List items) {
        if (this.asyncDiffing) {
            AsyncDiffHelper.setItems(this, this.items, items, this::areItemsEqual, this.diffScheduler);
        } else {
            AsyncDiffHelper.dispatchUpdate(this, this.items, items, this::areItemsEqual);
        }

    }

    public final void setItemsWithCallback(List items, Runnable callback) {
        if (this.asyncDiffing) {
            AsyncDiffHelper.setItemsWithCallback(this, this.items, items, this::areItemsEqual, this.diffScheduler, callback);
        } else {
            AsyncDiffHelper.dispatchUpdate(this, this.items, items, this::areItemsEqual);
            // In synchronous mode the callback runs right after the updates are dispatched, the
            // same order as the asynchronous path.
            if (callback != null) {
                callback.run();
            }
        }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem(holder, this.items.get(position), position);
    }
}
