/*
 * Adapter for the team selector list. Each ListItem's ItemType becomes the view type int, and that
 * int is turned back into an ItemType to create one of four holder kinds. Binding casts item and
 * holder to the matching subclasses. Team rows receive a callback that finds the holder's current
 * position when clicked and passes that item to the listener. Holders implementing Bindable are
 * unbound when recycled.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.recyclerview.SimpleListAdapter;
import app.list.BaseViewHolder;

final class ListAdapter extends SimpleListAdapter<ListItem, BaseViewHolder> {

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // fromInt reverses the toInt used in getItemViewType; a type matching no case reaches the
        // Impossibru throw.
        ItemType itemType = ItemType.fromInt(viewType);

        switch (itemType) {
            case PLACEHOLDER:
                return new PlaceholderViewHolder(parent);
            case CONFERENCE_HEADER:
                return new ConferenceHeaderViewHolder(parent);
            case DIVISION_HEADER:
                return new DivisionHeaderViewHolder(parent);
            case TEAM:
                return new TeamViewHolder(parent);
        }

        throw new Impossibru();
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, ListItem item, int position) {

        // The casts hold because the view type, and so the holder class, came from this same
        // item's type.
        switch (item.getType()) {

            // Placeholders carry no data, so nothing is bound.
            case PLACEHOLDER:

                break;

            case CONFERENCE_HEADER:

                ConferenceHeaderItem conferenceHeaderItem = (ConferenceHeaderItem) item;
                ((ConferenceHeaderViewHolder) holder).bind(conferenceHeaderItem);
                break;

            case DIVISION_HEADER:

                DivisionHeaderItem divisionHeaderItem = (DivisionHeaderItem) item;
                ((DivisionHeaderViewHolder) holder).bind(divisionHeaderItem);
                break;


            case TEAM:

                // The callback receives the holder, so the position is read at click time, not at
                // bind time.
                TeamItem teamItem = (TeamItem) item;
                ((TeamViewHolder) holder).bind(teamItem, this::onItemClick);
                break;

            default:
                throw new Impossibru();
        }

    }

    @Override
    protected boolean areItemsSame(ListItem item1, ListItem item2) {

        // Items match by id alone; ObjectsCompat.equals treats two null ids as equal.
        return ObjectsCompat.equals(item1.getId(), item2.getId());
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {

        // Bindable holders release their state before the base adapter handles recycling.
        if (holder instanceof Bindable) {
            ((Bindable) holder).unbind();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType().toInt();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ListItem getItem(int position) {
        return super.getItem(position);
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {

        // The position can be NO_POSITION (-1) while updates are pending, or stale after removals;
        // both are rejected before getItem.
        int position = holder.getAdapterPosition();

        // With no listener set, clicks are ignored.
        if (mItemClickListener != null && position > RecyclerView.NO_POSITION && position < getItemCount()) {

            mItemClickListener.onItemClick(getItem(position));
        }
    }

    interface OnItemClickListener {

        void onItemClick(ListItem item);
    }
}
