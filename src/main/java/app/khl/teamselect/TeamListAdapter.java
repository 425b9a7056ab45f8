/*
 * Adapts ListItem rows to holders: a view type is an ItemType ordinal, onCreateViewHolder turns it
 * back into the matching holder, and bindViewHolder casts the holder by item type, which matches
 * because the holder was created for that position's type. Team holders receive notifyItemClicked
 * as their callback, which looks up the clicked row and hands it to the ItemClickListener. On
 * recycle, a holder that implements ActionCallback is run first, so a TeamViewHolder drops its
 * callback.
 */
package app.khl.teamselect;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.BaseViewHolder;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.ActionCallback;

final class TeamListAdapter extends BaseListAdapter {

    interface ItemClickListener {
        void onItemClick(ListItem item);
    }

    private ItemClickListener clickListener;

    protected ListItem getItem2(int position) {
        return ((ListItem)super.getItem(position));
    }

    private void notifyItemClicked(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // getAdapterPosition can return -1, and the upper bound covers a list that shrank since
        // the click; with no listener, clicks are ignored.
        if (clickListener != null && position > -1 && position < getItemCount()) {
            ListItem item = getItem2(position);
            clickListener.onItemClick(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem2(position).getType().getTypeId();
    }

    @Override
    protected boolean areItemsEqual(Object oldItem, Object newItem) {
        ListItem oi = (ListItem)oldItem;
        ListItem ni = (ListItem)newItem;
        // Only ids are compared, so two rows with the same id but a different title or selection
        // count as equal here.
        return areItemsTheSame(oi, ni);
    }

    protected boolean areItemsTheSame(ListItem oldItem, ListItem newItem) {
        return java.util.Objects.equals(oldItem.getId(), newItem.getId());
    }

    protected void bindViewHolder(BaseViewHolder holder, ListItem item, int position) {
        switch(item.getType()) {
            case TEAM:
                TeamItem teamItem = (TeamItem)item;
                ((TeamViewHolder)holder).bind(teamItem, this::notifyItemClicked);
                break;
            case DIVISION_HEADER:
                DivisionHeaderItem divisionHeaderItem = (DivisionHeaderItem) item;
                ((DivisionHeaderViewHolder) holder).bind(divisionHeaderItem);
                break;
            case CONFERENCE_HEADER:
                ConferenceHeaderItem conferenceHeaderItem = (ConferenceHeaderItem)item;
                ((ConferenceHeaderViewHolder) holder).bind(conferenceHeaderItem);
                break;
            case PLACEHOLDER:
                // Placeholder rows have nothing to bind.
                break;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindViewHolder((BaseViewHolder)holder, ((ListItem)item), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType type = ItemType.fromOrdinal(viewType);
        switch (type) {
            case TEAM:
                return new TeamViewHolder(parent);
            case PLACEHOLDER:
                return new EmptyViewHolder(parent);
            case DIVISION_HEADER:
                return new DivisionHeaderViewHolder(parent);
            case CONFERENCE_HEADER:
                return new ConferenceHeaderViewHolder(parent);
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    public void recycleViewHolder(BaseViewHolder holder) {
        if (holder instanceof ActionCallback) {
            ((ActionCallback)holder).run();
        }
        // super calls BaseListAdapter's method, not the override below, so this does not loop back
        // into onViewRecycled.
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        recycleViewHolder((BaseViewHolder) viewHolder);
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }
}
