/*
 * Feeds a RecyclerView with a mixed list of items, where each item's view type (0 to 6) picks one
 * holder class for both creation and binding. setItems diffs the old list against the new one and
 * dispatches fine-grained updates instead of a full refresh. Clicks from the clickable holders
 * (types 3, 4 and 6) all come back through dispatchClick, which routes them to the footer action
 * or the position listener. Any type outside 0 to 6 fails with an AssertionError.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.list.DiffCallback;

import ru.vellanix.apps.khl.utils.function.Action;

import items.InfoAndRatingItem;
import items.ListItem;
import items.StatisticsHeaderItem;
import items.StatisticsItem;
import items.TeamItem;
import items.TeamsHeaderItem;
import items.VideoHeaderItem;
import items.VideoItem;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.utils.AppUtils;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own copy of the list; setItems refills it in place, so outside changes to the
     * passed list do not reach it.
     */
    private final List items = new ArrayList<>();

    /**
     * Receives video ids from clicks on type-6 rows; it may be null, and then those clicks are
     * ignored.
     */
    private PositionListener listener;
    /**
     * Run when the type-3 header row is clicked; it may be null.
     */
    private Action footerAction;

    /**
     * Item identity comes from DiffCallback, and content equality is overridden below to compare
     * the items' getContent values.
     */
    private DiffUtil.DiffResult calculateDiff(List oldList, List newList) {
        return DiffUtil.calculateDiff(new DiffCallback(oldList, newList) {
            @Override
            public boolean areContentsEqual(Object oldItem, Object newItem) {
                // Bridges the untyped callback signature to the typed overload, so every list
                // element must be a ListItem.
                return areContentsEqual((ListItem) oldItem, (ListItem) newItem);
            }

            public boolean areContentsEqual(ListItem oldItem, ListItem newItem) {
                // Contents count as equal when AppUtils.areEqual accepts the two getContent
                // values, so an unchanged row is not rebound.
                return AppUtils.areEqual(oldItem.getContent(), newItem.getContent());
            }
        });
    }

    /**
     * Maps a click back to its item through the holder's current adapter position rather than a
     * stored index.
     */
    private void dispatchClick(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The position can be negative when the holder is no longer bound, or out of range after
        // the list shrinks; such clicks are dropped.
        if (position < 0 || position >= items.size()) {
            return;
        }
        ListItem item = (ListItem) items.get(position);
        switch (item.getViewType()) {
            case 3: {
                if (footerAction != null) {
                    footerAction.run();
                }
                break;
            }
            case 4: {
                break;
            }
            case 6: {
                if (listener == null) {
                    break;
                }
                listener.onClick(((VideoItem) item).getVideoId());
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The diff must be computed before the list is cleared, because this.items is the old side of
     * the comparison.
     */
    public void setItems(List items) {
        DiffUtil.DiffResult diff = calculateDiff(this.items, items);
        this.items.clear();
        // A null argument leaves the adapter's list empty after the diff is taken.
        if (items != null) {
            this.items.addAll(items);
        }
        // Notifications are sent only after the list holds the new contents, so rebinding reads
        // the new items.
        diff.dispatchUpdatesTo(this);
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item reports its own view type, so one item class must always map to the same
        // holder below.
        return ((ListItem) items.get(position)).getViewType();
    }

    public void setFooterAction(Action action) {
        this.footerAction = action;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = (ListItem) items.get(position);
        switch (item.getViewType()) {
            case 0:
                ((PlayerHolder2) holder).bind((InfoAndRatingItem) item);
                break;
            case 1:
                ((HeaderHolder) holder).bind((StatisticsHeaderItem) item);
                break;
            case 2:
                ((StatsHolder) holder).bind((StatisticsItem) item);
                break;
            case 3:
                ((ButtonHolder) holder).bind((TeamsHeaderItem) item);
                break;
            case 4: {
                // true for the last item of a run of this view type
                boolean last = ((position == (items.size() - 1))
                        || (((ListItem) items.get(position + 1)).getViewType()
                            != item.getViewType()));
                ((GameHolder) holder).bind((TeamItem) item, last);
                break;
            }
            case 5: {
                ((TextHolder) holder).bind((VideoHeaderItem) item);
                break;
            }
            case 6: {
                // Uses the same run check as type 4. For types [6, 6, 5], position 1 is last
                // because the next item has type 5, and position 0 is not.
                boolean last = ((position == (items.size() - 1))
                        || (((ListItem) items.get(position + 1)).getViewType()
                            != item.getViewType()));
                ((QuoteHolder2) holder).bind((VideoItem) item, last);
                break;
            }
            default: {
                // An item whose type has no holder here reaches this line and fails immediately.
                throw new AssertionError();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                return new PlayerHolder2(parent);
            }
            case 1: {
                return new HeaderHolder(parent);
            }
            case 2: {
                return new StatsHolder(parent);
            }
            case 3: {
                // Types 3, 4 and 6 get a callback that sends the holder back to dispatchClick;
                // types 0, 1, 2 and 5 are not clickable.
                return new ButtonHolder(parent, (holder) -> dispatchClick(holder));
            }
            case 4: {
                return new GameHolder(parent, (holder) -> dispatchClick(holder));
            }
            case 5: {
                return new TextHolder(parent);
            }
            case 6: {
                return new QuoteHolder2(parent, (holder) -> dispatchClick(holder));
            }
            default: {
                throw new AssertionError();
            }
        }
    }

    /**
     * Called with the video id of a clicked type-6 row.
     */
    public interface PositionListener {
        void onClick(int id);
    }
}
