/*
 * Shows a list of calendar items in a RecyclerView, choosing a row layout from each item's
 * itemType and binding its itemData to that row. The item list is swapped in through submitItems,
 * either with a precomputed DiffUtil result or as a full refresh. Row clicks, favorite taps and
 * section show/hide signals from the rows are turned back into CalendarItem or event-id calls on
 * the single ItemListener given at construction. Holders that implement ActionCallback get a
 * cleanup call when they are recycled.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.list.HolderCallback;
import ru.vellanix.apps.khl.widgets.ActionCallback;

import java.util.List;

final class CalendarAdapter extends RecyclerView.Adapter {
    private List items;
    /**
     * Looks up the item by the holder's current adapter position, so a click still maps to the
     * right item after inserts or removals above it. It ignores NO_POSITION, which a holder can
     * report while it is being removed or before layout.
     */
    private final HolderCallback clickListener = new HolderCallback() {
        @Override
        public void bindHolder(final RecyclerView.ViewHolder holder) {
            final int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick((CalendarItem) items.get(adapterPosition));
            }
        }
    };
    /**
     * Favorite taps are resolved by position the same way as row clicks, but they are reported
     * through onItemAction instead of onItemClick.
     */
    private final FavoriteClickListener actionListener = new FavoriteClickListener() {
        @Override
        public void onFavoriteClick(RecyclerView.ViewHolder holder) {
            final int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemAction((CalendarItem) items.get(adapterPosition));
            }
        }
    };
    /**
     * Passes the row's show and hide signals for an event id straight to the ItemListener, and
     * does nothing if there is no listener.
     */
    private final LoyaltyQuestionViewHolder.Listener scrollListener = new LoyaltyQuestionViewHolder.Listener() {
        @Override
        public void onIncrement(int eventId) {
            if (listener != null)
                listener.onSectionShown(eventId);
        }

        @Override
        public void onDecrement(int eventId) {
            if (listener != null)
                listener.onSectionHidden(eventId);
        }
    };
    private final ItemListener listener;

    CalendarAdapter(final ItemListener listener) {
        // Stable ids come from CalendarItem.itemId, so item ids should be unique within a
        // submitted list.
        setHasStableIds(true);

        this.listener = listener;
    }

    /**
     * The list is assigned before notifying, because the adapter reads getItemCount and the items
     * during dispatch. When diffResult is non-null, it must have been computed against the
     * previous list and this new list, or the updates will not match the adapter's contents.
     */
    void submitItems(final List items, final DiffUtil.DiffResult diffResult) {
        this.items = items;

        if (diffResult == null) {
            notifyDataSetChanged();
        } else {
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the first
        // submitItems.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getItemId(final int position) {
        return ((CalendarItem) items.get(position)).itemId;
    }

    @Override
    public int getItemViewType(final int position) {
        return ((CalendarItem) items.get(position)).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Picks the bind call by the holder's class and casts itemData to the type that holder
        // expects. Each itemType must therefore always carry the matching data class, or a
        // ClassCastException occurs here. LoadingViewHolder is never bound.
        if (holder instanceof DateItemViewHolder) {
            ((DateItemViewHolder) holder).bind((LiveEventItemData) ((CalendarItem) items.get(position)).itemData, clickListener, actionListener);
        } else if (holder instanceof LoyaltyViewHolder) {
            ((LoyaltyViewHolder) holder).bind(((DateItemData) ((CalendarItem) items.get(position)).itemData));
        } else if (holder instanceof SoonEventViewHolder) {
            ((SoonEventViewHolder) holder).bind((SoonEventItemData) ((CalendarItem) items.get(position)).itemData, clickListener, actionListener);
        } else if (holder instanceof GameViewHolder) {
            ((GameViewHolder) holder).bind(((FinishedEventItemData) ((CalendarItem) items.get(position)).itemData), clickListener);
        } else if (holder instanceof ErrorViewHolder) {
            ((ErrorViewHolder) holder).bind(((ErrorItemData) ((CalendarItem) items.get(position)).itemData), clickListener);
        } else if (holder instanceof LoyaltyQuestionViewHolder) {
            ((LoyaltyQuestionViewHolder) holder).bind(((LoyaltyItemData) ((CalendarItem) items.get(position)).itemData), scrollListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // These view type numbers must match the itemType values stored in CalendarItem. Types 5
        // and 6 share one holder class and differ only in its boolean flag.
        if (viewType == 1) {
            return new DateItemViewHolder(parent);
        } else if (viewType == 2) {
            return new SoonEventViewHolder(parent);
        } else if (viewType == 3) {
            return new GameViewHolder(parent);
        } else if (viewType == 4) {
            return new LoadingViewHolder(parent);
        } else if (viewType == 5) {
            return new LoyaltyViewHolder(parent, false);
        } else if (viewType == 6) {
            return new LoyaltyViewHolder(parent, true);
        } else if (viewType == 7) {
            return new ErrorViewHolder(parent);
        } else if (viewType == 11) {
            return new LoyaltyQuestionViewHolder(parent);
        } else {
            // Any itemType with no case here fails fast instead of showing a blank row.
            throw new IllegalStateException("Unexpected view type " + viewType);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Lets a holder release whatever it set up in bind before it is reused for another item.
        if (holder instanceof ActionCallback) {
            ((ActionCallback) holder).run();
        }
    }

    /* package */ interface ItemListener {
        void onSectionShown(int eventId);

        void onSectionHidden(int eventId);

        void onItemAction(CalendarItem event);

        void onItemClick(CalendarItem event);

    }
}
