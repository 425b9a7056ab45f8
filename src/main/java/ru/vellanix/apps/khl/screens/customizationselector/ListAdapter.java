/*
 * Shows the selector items in a RecyclerView with two row kinds, a description and a selectable
 * variant, keyed by the int form of ItemType. A click on a variant row is traced from the holder's
 * adapter position back to the current item and passed to the listener set through
 * setItemClickListener.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.recyclerview.SimpleListAdapter;

final class ListAdapter extends SimpleListAdapter<Item, RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(Item item);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // fromInt undoes the toInt used in getItemViewType; any type without a holder here throws
        // Impossibru.
        ItemType type = ItemType.fromInt(viewType);
        RecyclerView.ViewHolder result;
        switch (type) {
            case SELECTION_VARIANT:
                result = new SelectionVariantViewHolder(parent);
                break;
            case DESCRIPTION:
                result = new DescriptionViewHolder(parent);
                break;
            default:
                throw new Impossibru();
        }
        return result;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Item item, int position) {
        ItemType type = item.getType();
        switch (type) {
            case SELECTION_VARIANT:
                SelectionVariantItem typedItem = (SelectionVariantItem) item;
                ((SelectionVariantViewHolder) holder).bind(typedItem, this::onViewHolderClick);
                break;
            case DESCRIPTION:
                // The description row has no item data to bind.
                break;
            default:
                throw new Impossibru();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Unbinding on recycle releases what bind attached before the holder is reused.
        if (holder instanceof Bindable) {
            ((Bindable) holder).unbind();
        }
    }

    @Override
    protected boolean areItemsSame(Item oldItem, Item newItem) {
        // Rows match by id alone, so a team whose title or selection changed still counts as the
        // same row.
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType().toInt();
    }

    private void onViewHolderClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The position is -1 when the holder no longer sits at a row, and it is bounds-checked
        // against the current item count, so such clicks are ignored, as are clicks with no
        // listener.
        if (mItemClickListener != null && position > -1 && position < getItemCount()) {
            Item item = getItem(position);
            mItemClickListener.onItemClick(item);
        }
    }

}
