/*
 * RecyclerView adapter for the line-up screen that holds a mixed list of Item rows and picks a
 * holder per row by ItemType. New lists arrive through setItems, which diffs them against the
 * current list and posts only the changes. Row ids come from Item.getId, so ids must be unique
 * within a list for stable ids and the diff to work. Clicks from the holders are routed back
 * through the adapter to whichever listener is set when the click happens.
 */
package lineup;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ArenaAndRefereesItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.HeaderItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.ItemType;
import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.Item;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPairItem;

import app.list.DiffCallback;

import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public final class LineUpAdapter extends RecyclerView.Adapter {

    /**
     * Current rows; replaced only in setItems and read by position in every lookup below.
     */
    private final List items;
    private PositionClickListener clickListener;
    private PositionLongClickListener longClickListener;

    public LineUpAdapter() {
        items = new ArrayList();
        // Stable ids let RecyclerView keep and animate rows by Item.getId rather than by position.
        setHasStableIds(true);
    }

    private static DiffUtil.DiffResult calculateDiff(final List oldList, final List newList) {
        // Rows count as the same when their ids match, and areContentsEqual reuses that test, so a
        // row whose id is unchanged gets no change update from the diff.
        return DiffUtil.calculateDiff(new DiffCallback(oldList, newList) {
            public boolean areItemsSame(Item oldItem, Item newItem) {
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsEqual(Object o, Object o1) {
                return this.areItemsSame((Item)o, (Item)o1);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        Item item = (Item) items.get(position);
        return item.getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = (Item) items.get(position);
        // The enum ordinal is the view type; onCreateViewHolder maps it back through
        // ItemType.values(), so both methods must keep using ordinals.
        return item.getType().ordinal();
    }

    public void setItems(List newItems) {
        // The diff must be computed before items is cleared because it reads the old contents.
        // Updates are dispatched only after the new rows are in place, so RecyclerView queries the
        // new list.
        DiffUtil.DiffResult diff = calculateDiff(items, newItems);
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        diff.dispatchUpdatesTo(this);
    }

    public void setClickListener(PositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(PositionLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Reads the listener when the click happens, so a listener set after a row was bound still
     * gets its clicks; with none set the click is dropped.
     */
    private void notifyClick(int position) {
        PositionClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onPositionClick(position);
        }

    }

    private void notifyLongClick(int position) {
        PositionLongClickListener listener = this.longClickListener;
        if (listener != null) {
            listener.onPositionLongClick(position);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LineUpAdapter adapter = this;
        Item item = (Item) items.get(position);
        switch (item.getType()) {
            case PLAYER_PAIR:
                PlayerPairItem item1 = (PlayerPairItem) item;
                // Parity of the adapter position counting every row type: rows 0, 2 and 4 get
                // selected=true, which PlayerPairViewHolder shows as the activated state.
                boolean selected = position % 2 == 0;
                ((PlayerPairViewHolder) holder).bind(item1, selected, (clicked) -> {
                    adapter.notifyClick(clicked);
                }, (longClicked) -> {
                    adapter.notifyLongClick(longClicked);
                });
                break;
            case HEADER:
                HeaderItem item2 = (HeaderItem) item;
                ((HeaderViewHolder) holder).bindHeader(item2);
                break;
            case ARENA_AND_REFEREES:
                ArenaAndRefereesItem item3 = (ArenaAndRefereesItem) item;
                ((ArenaAndRefereesViewHolder) holder).bindArenaAndReferees(item3);
                break;
            case LINE_UPS:
                LineUpItem item4 = (LineUpItem) item;
                ((LineUpsViewHolder) holder).bindLineUp(item4, (clicked) -> {
                    adapter.notifyClick(clicked);
                });
                return;
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeCode) {
        // A type code that is not a valid ordinal throws ArrayIndexOutOfBoundsException, and an
        // enum constant without a case reaches UnexpectedEnumValueError.
        switch(ItemType.values()[typeCode]) {
            case PLAYER_PAIR:
                return new PlayerPairViewHolder(parent);
            case HEADER:
                return new HeaderViewHolder(parent);
            case ARENA_AND_REFEREES:
                return new ArenaAndRefereesViewHolder(parent);
            case LINE_UPS:
                return new LineUpsViewHolder(parent);
            default:
                throw new UnexpectedEnumValueError();
        }
    }
}
