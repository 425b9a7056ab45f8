/*
 * Holds the flat list of lineup items and binds each one to a view holder chosen by its ItemType.
 * Each item's id serves both as the stable RecyclerView id and as the identity test in the diff,
 * so setItems dispatches fine-grained changes rather than a full refresh. The view type is the
 * ItemType ordinal; onCreateViewHolder turns it back into the enum, and the group decoration
 * compares against the same ordinal. Player clicks from rows are forwarded to whichever listeners
 * are set when the click happens.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ArenaAndRefereesItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.HeaderItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.Item;
import ru.vellanix.apps.khl.screens.game.lineup.entities.ItemType;
import ru.vellanix.apps.khl.screens.game.lineup.entities.LineUpItem;
import ru.vellanix.apps.khl.screens.game.lineup.entities.PlayerPairItem;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.widgets.recyclerview.ListDiffCallback;

public final class GameLineUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Item> mItems = new ArrayList<>();

    private OnPlayerClickListener mPlayerClickListener;
    private OnPlayerLongClickListener mPlayerLongClickListener;

    public GameLineUpAdapter() {
        // Stable ids rely on getItemId returning a distinct id for each item.
        setHasStableIds(true);
    }

    public void setPlayerClickListener(OnPlayerClickListener listener) {
        mPlayerClickListener = listener;
    }

    public void setPlayerLongClickListener(OnPlayerLongClickListener playerLongClickListener) {
        mPlayerLongClickListener = playerLongClickListener;
    }

    public void setItems(final List<Item> items) {

        // calculateDiff runs at once, so it reads mItems before it is cleared below; dispatching
        // after the swap makes the adapter already report the new contents.
        final DiffUtil.DiffResult diffResult = diff(mItems, items);

        mItems.clear();
        // A null list leaves the adapter empty.
        if (items != null) {
            mItems.addAll(items);
        }

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getType().ordinal();
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).getId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses getItemViewType; a value outside the enum fails at the array lookup.
        final ItemType type = ItemType.values()[viewType];
        switch (type) {
            case PLAYER_PAIR:
                return new PlayerPairViewHolder(parent);
            case HEADER:
                return new HeaderViewHolder(parent);
            case ARENA_AND_REFEREES:
                return new ArenaRefereeViewHolder(parent);
            case LINE_UPS:
                return new LineUpViewHolder(parent);
            default:
                throw new Impossibru();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final Item item = mItems.get(position);

        switch (item.getType()) {
            case PLAYER_PAIR:
                final PlayerPairItem playerPairItem = (PlayerPairItem) item;
                // Striping uses the position in the whole list, headers included: positions 0 and
                // 2 get the even colour, 3 does not.
                final boolean evenColor = position % 2 != 1;
                ((PlayerPairViewHolder) holder).bind(playerPairItem, evenColor, this::onPlayerClick, this::onPlayerLongClick);
                break;

            case HEADER:
                final HeaderItem headerItem = (HeaderItem) item;
                ((HeaderViewHolder) holder).bind(headerItem);
                break;

            case ARENA_AND_REFEREES:
                final ArenaAndRefereesItem arenaItem = (ArenaAndRefereesItem) item;
                ((ArenaRefereeViewHolder) holder).bind(arenaItem);
                break;

            case LINE_UPS:
                final LineUpItem lineUpItem = (LineUpItem) item;
                ((LineUpViewHolder) holder).bind(lineUpItem, this::onPlayerClick);
                break;

            default:
                throw new Impossibru();
        }
    }

    private static DiffUtil.DiffResult diff(List<Item> oldItems, List<Item> newItems) {
        return DiffUtil.calculateDiff(new ListDiffCallback<Item>(oldItems, newItems) {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                // Two items count as the same row when their ids are equal.
                return oldItem.getId() == newItem.getId();
            }
        });
    }

    private void onPlayerClick(int playerId) {
        // The listener is read at click time, so one set after binding still receives clicks; with
        // none set, the click is dropped.
        if (mPlayerClickListener != null) {
            mPlayerClickListener.onPlayerClick(playerId);
        }
    }

    private void onPlayerLongClick(int playerId) {
        if (mPlayerLongClickListener != null) {
            mPlayerLongClickListener.onPlayerLongClick(playerId);
        }
    }

}
