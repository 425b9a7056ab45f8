/*
 * Feeds selector items into a RecyclerView and routes taps on variant rows to an
 * ItemClickListener. Each item type's ordinal serves as the view type, so getItemViewType and
 * onCreateViewHolder pick matching holders, and bindSelectorItem casts both item and holder on
 * that same type. Variant holders get a callback that leads back to dispatchClick, and
 * onViewRecycled clears that callback again.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class CustomizationSelectorAdapter extends BaseListAdapter {
    /**
     * Set by the owning screen; while it is null, taps are dropped.
     */
    private ItemClickListener clickListener;

    private void dispatchClick(RecyclerView.ViewHolder holder) {
        final int index = holder.getAdapterPosition();
        // getAdapterPosition is -1 when the holder is no longer bound, so the range check drops
        // taps on rows that are being removed or recycled.
        if (clickListener != null && index > -1 && index < getItemCount()) {
            final CustomizationSelectorItem item = (CustomizationSelectorItem) getItem(index);
            clickListener.onItemClick(item);
        }
    }

    @Override
    protected boolean areItemsEqual(Object first, Object second) {
        return isSameItem((CustomizationSelectorItem) first, (CustomizationSelectorItem) second);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position) {
        bindSelectorItem(viewHolder, (CustomizationSelectorItem) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        final CustomizationSelectorItem item = (CustomizationSelectorItem) getItem(position);
        return item.getType().getViewType();
    }

    /**
     * Rows count as the same item when their ids match, whatever their type or selection.
     */
    protected boolean isSameItem(final CustomizationSelectorItem first, final CustomizationSelectorItem second) {
        return (first.getId() == second.getId());
    }

    protected void bindSelectorItem(final RecyclerView.ViewHolder holder, CustomizationSelectorItem rawItem, int position) {
        switch (rawItem.getType()) {
            case SELECTION_VARIANT: {
                final CustomizationSelectorVariantItem item = (CustomizationSelectorVariantItem) rawItem;
                final CustomizationSelectorVariantHolder viewHolder = (CustomizationSelectorVariantHolder) holder;
                // The holder hands itself back, so the position is read at tap time rather than
                // the position it had when bound.
                viewHolder.bind(item, (viewHolderCallback) -> dispatchClick(viewHolderCallback));
                break;
            }
            case DESCRIPTION: {
                // static content, nothing to bind
                break;
            }
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    public void setClickListener(ItemClickListener value) {
        this.clickListener = value;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: the view type is an ordinal, turned back into the enum.
        final CustomizationSelectorItemType typedValue = CustomizationSelectorItemType.ofIndex(viewType);
        RecyclerView.ViewHolder result;
        switch (typedValue) {
            case SELECTION_VARIANT: {
                result = new CustomizationSelectorVariantHolder(parent);
                break;
            }
            case DESCRIPTION: {
                result = new CustomizationSelectorDescriptionHolder(parent);
                break;
            }
            default: {
                throw new UnexpectedEnumValueError();
            }
        }
        return result;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the click callback a variant holder keeps, so a recycled view no longer reports
        // taps to this adapter.
        if (holder instanceof ActionCallback) {
            final ActionCallback callback = (ActionCallback) holder;
            callback.run();
        }
    }

    public interface ItemClickListener {
        void onItemClick(CustomizationSelectorItem item);
    }
}
