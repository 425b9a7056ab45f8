/*
 * Feeds a RecyclerView with calendar items of three kinds: section headers, a progress row and
 * events. Each item's ItemType ordinal serves as its view type, so onCreateViewHolder picks the
 * holder class and bindListItem casts to the matching holder and item class; the two switches must
 * stay in step. An event holder receives a callback that routes a tap back through
 * notifyEventClicked, which looks up the current item by adapter position and passes it to the
 * registered EventListener. Recycling clears that callback again.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.BaseViewHolder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;
import ru.vellanix.apps.khl.widgets.ActionCallback;

class CalendarAdapter extends BaseListAdapter {

        interface EventListener {
            void onEventClick(ListItem item);
        }

        private EventListener listener;

        public CalendarAdapter() {
            // Stable ids let RecyclerView keep views keyed by getItemId, so each item's id must be
            // unique within the list.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return ((ListItem) getItem(position)).getId();
        }

        @Override
        public int getItemViewType(int position) {
            // The ordinal round-trips through ItemType.fromOrdinal in onCreateViewHolder.
            return ((ListItem) getItem(position)).getItemType().getOrdinal();
        }

        @Override
        protected boolean areItemsEqual(Object oldItem, Object newItem) {
            return sameItem((ListItem) oldItem, (ListItem) newItem);
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
            bindListItem(holder, ((ListItem) item), position);
        }

        protected boolean sameItem(ListItem oldItem, ListItem newItem) {
            // Identity is by id alone; content changes are not part of this comparison.
            return oldItem.getId() == newItem.getId();
        }

        protected void bindListItem(RecyclerView.ViewHolder holder, ListItem item, int position) {
            switch (item.getItemType()) {
                case HEADER:
                    ((HeaderViewHolder) holder).bind((HeaderItem) item);
                    break;
                // The progress row is a plain inflated layout with nothing to fill in.
                case PROGRESS:
                    break;
                case EVENT:
                    // The callback receives the tapped holder, not a position, so the position is
                    // resolved only when the tap happens.
                    CalendarAdapter adapter = this;
                    ((EventViewHolder) holder).bind((EventItem) item, viewHolder -> adapter.notifyEventClicked(viewHolder));
                    break;
                default:
                    throw new UnexpectedEnumValueError();
            }
        }

        private void notifyEventClicked(RecyclerView.ViewHolder holder) {
            // getAdapterPosition gives -1 for a holder that is pending layout or removed, and a
            // position can also be stale after the list shrank; both cases drop the tap.
            int position = holder.getAdapterPosition();
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            if (listener != null) {
                listener.onEventClick((ListItem) getItem(position));
            }
        }

        public void setListener(EventListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemType type = ItemType.fromOrdinal(viewType);
            switch (type) {
                case HEADER:
                    return new HeaderViewHolder(parent);
                case PROGRESS:
                    return new BaseViewHolder(R.layout.view_item_progress, parent);
                case EVENT:
                    return new EventViewHolder(parent);
                default:
                    throw new UnexpectedEnumValueError();
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // For an EventViewHolder this clears its callback and click listener, so a recycled
            // view has no click route until it is bound again.
            if (holder instanceof ActionCallback) {
                ((ActionCallback) holder).run();
            }
        }
    }
