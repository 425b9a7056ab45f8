/*
 * RecyclerView adapter that shows a list of Item rows. onCreateViewHolder picks a view holder
 * class from each item's type, and onBindViewHolder binds that holder with the item's data cast to
 * the matching ItemData subclass. Holders report clicks by passing themselves to shared listener
 * objects, which resolve the holder's current position and forward the Item to the Callback given
 * at construction. Loyalty buttons instead forward an int item id. setItems replaces the list, and
 * stable ids come from Item.id.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.recyclerview.OnViewHolderClickListener;

final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The position is resolved when the click happens, not when the row was bound, so a row that
     * has moved since binding still reports its current Item. NO_POSITION means the holder is not
     * tied to a position, and the click is dropped.
     */
    private final OnViewHolderClickListener mOnViewHolderClickListener = new OnViewHolderClickListener() {
        @Override
        public void onClick(final RecyclerView.ViewHolder holder) {
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mCallback.onClick(mData.get(position));
            }
        }
    };
    /**
     * Same position lookup as the plain click listener, but it forwards to onSubscriptionClick.
     */
    private final OnViewHolderSubscriptionClickListener mOnViewHolderSubscriptionClickListener = new OnViewHolderSubscriptionClickListener() {
        @Override
        public void onSubscriptionClick(final RecyclerView.ViewHolder holder) {
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                mCallback.onSubscriptionClick(mData.get(position));
            }
        }
    };
    /**
     * The holder supplies the item id directly, so no position lookup is needed here.
     */
    private final LoyaltyQuestionViewHolder.ClickListeners mLoyaltyClickListeners = new LoyaltyQuestionViewHolder.ClickListeners() {
        @Override
        public void onPositiveButtonClick(int itemId) {
            if (mCallback != null) {
                mCallback.onLoyaltyQuestionPositiveButtonClick(itemId);
            }
        }

        @Override
        public void onNegativeButtonClick(int itemId) {
            if (mCallback != null) {
                mCallback.onLoyaltyQuestionNegativeButtonClick(itemId);
            }
        }
    };

    /**
     * Null until the first setItems call, and getItemCount reports 0 meanwhile.
     */
    private List<Item> mData;
    private final Callback mCallback;

    ItemAdapter(final Callback callback) {
        // Stable ids must be switched on before an observer is registered. With them, RecyclerView
        // tracks rows by Item.id, which includes the reserved ids of the synthetic rows.
        setHasStableIds(true);
        mCallback = callback;
    }

    @Override
    public int getItemViewType(final int position) {
        // The value returned here is the viewType that onCreateViewHolder later receives.
        return mData.get(position).type;
    }

    @Override
    public long getItemId(final int position) {
        return mData.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // TYPE_DATE and TYPE_DATE_TODAY share DateItemViewHolder and differ only in the flag
        // passed to it. Any other value throws, so every Item type must be listed here.
        if (viewType == Item.TYPE_EVENT_LIVE) {
            return new LiveEventItemViewHolder(parent);
        } else if (viewType == Item.TYPE_EVENT_SOON) {
            return new SoonEventItemViewHolder(parent);
        } else if (viewType == Item.TYPE_EVENT_FINISHED) {
            return new FinishedEventItemViewHolder(parent);
        } else if (viewType == Item.TYPE_PROGRESS) {
            return new ProgressItemViewHolder(parent);
        } else if (viewType == Item.TYPE_DATE) {
            return new DateItemViewHolder(parent, false);
        } else if (viewType == Item.TYPE_DATE_TODAY) {
            return new DateItemViewHolder(parent, true);
        } else if (viewType == Item.TYPE_ERROR) {
            return new ErrorItemViewHolder(parent);
        } else if (viewType == Item.TYPE_LOYALTY_QUESTION) {
            return new LoyaltyQuestionViewHolder(parent);
        } else {
            throw new IllegalStateException("Unexpected view type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class and casts the item's data to match. This relies on each
        // Item carrying data that fits its type: a TYPE_EVENT_LIVE item must hold
        // LiveEventItemData, or a ClassCastException follows. A holder class not listed here gets
        // no bind call.
        if (holder instanceof LiveEventItemViewHolder) {
            ((LiveEventItemViewHolder) holder).bind((LiveEventItemData) mData.get(position).data, mOnViewHolderClickListener, mOnViewHolderSubscriptionClickListener);
        } else if (holder instanceof DateItemViewHolder) {
            ((DateItemViewHolder) holder).bind((DateItemData) mData.get(position).data);
        } else if (holder instanceof SoonEventItemViewHolder) {
            ((SoonEventItemViewHolder) holder).bind((SoonEventItemData) mData.get(position).data, mOnViewHolderClickListener, mOnViewHolderSubscriptionClickListener);
        } else if (holder instanceof FinishedEventItemViewHolder) {
            ((FinishedEventItemViewHolder) holder).bind((FinishedEventItemData) mData.get(position).data, mOnViewHolderClickListener);
        } else if (holder instanceof ErrorItemViewHolder) {
            ((ErrorItemViewHolder) holder).bind((ErrorItemData) mData.get(position).data, mOnViewHolderClickListener);
        } else if (holder instanceof LoyaltyQuestionViewHolder) {
            ((LoyaltyQuestionViewHolder) holder).bind((LoyaltyItemData) mData.get(position).data, mLoyaltyClickListeners);
        }
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Only holders that implement Bindable are unbound when recycled.
        if (holder instanceof Bindable) {
            ((Bindable) holder).unbind();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * The list is stored by reference, not copied. It is assigned before notifying, because the
     * dispatched updates make RecyclerView read the new contents. A null diffResult falls back to
     * a full refresh that rebinds every visible row.
     */
    void setItems(final List<Item> data, final DiffUtil.DiffResult diffResult) {
        mData = data;
        if (diffResult == null) {
            notifyDataSetChanged();
        } else {
            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * Implemented by the screen that owns the adapter.
     */
    interface Callback {
        void onClick(Item item);
        void onSubscriptionClick(Item item);
        void onLoyaltyQuestionPositiveButtonClick(int itemId);
        void onLoyaltyQuestionNegativeButtonClick(int itemId);
    }
}
