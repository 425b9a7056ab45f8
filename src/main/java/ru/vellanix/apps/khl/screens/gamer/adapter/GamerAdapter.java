/*
 * Shows a player screen as one RecyclerView list of mixed rows: info and rating, a statistics
 * header and rows, a teams header and team rows, and a videos header and video rows. Callers hand
 * a full list to setData, which diffs it against the current rows by id and dispatches the
 * resulting inserts, removes, moves and changes. Each row's itemType is also its view type, so
 * holder creation and binding both switch on it. Clicks on the teams header, team rows and video
 * rows return through onItemClick, which finds the row by adapter position and forwards to the
 * listener set for that kind.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.screens.gamer.entities.InfoAndRatingItem;
import ru.vellanix.apps.khl.screens.gamer.entities.Item;
import ru.vellanix.apps.khl.screens.gamer.entities.ItemType;
import ru.vellanix.apps.khl.screens.gamer.entities.StatisticsHeaderItem;
import ru.vellanix.apps.khl.screens.gamer.entities.StatisticsItem;
import ru.vellanix.apps.khl.screens.gamer.entities.TeamItem;
import ru.vellanix.apps.khl.screens.gamer.entities.TeamsHeaderItem;
import ru.vellanix.apps.khl.screens.gamer.entities.VideoHeaderItem;
import ru.vellanix.apps.khl.screens.gamer.entities.VideoItem;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.function.Action;
import ru.vellanix.apps.khl.widgets.recyclerview.ListDiffCallback;

public final class GamerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the teamId of the clicked team row, not its list position.
     */
    public interface OnTeamItemClickListener {

        void onTeamItemClick(int teamId);
    }

    /**
     * The adapter's own copy of the rows, changed only by setData; item count, view types, binding
     * and click lookup all read it.
     */
    private final List<Item> mItems = new ArrayList<>();

    /**
     * Listeners may stay null; onItemClick checks each before calling it, so an unset listener
     * just drops that click.
     */
    private OnTeamItemClickListener mOnTeamItemClickListener;
    private OnVideoItemClickListener mOnVideoItemClickListener;
    private Action mTeamsHeaderClickListener;

    public void setOnTeamItemClickListener(OnTeamItemClickListener listener) {
        mOnTeamItemClickListener = listener;
    }

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        mOnVideoItemClickListener = listener;
    }

    public void setTeamsHeaderClickListener(Action listener) {
        mTeamsHeaderClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned, which is the row's itemType.
        switch (viewType) {
            case ItemType.INFO_AND_RATING:
                return InfoAndRatingHolder.create(parent);

            case ItemType.STAT_HEADER:
                return StatHeaderHolder.create(parent);

            case ItemType.STAT_ITEM:
                return StatItemHolder.create(parent);

            case ItemType.TEAMS_HEADER:
                // Clickable holders get onItemClick as their callback, so the row is looked up
                // when the click happens rather than when the holder is created.
                return ClubHeaderHolder.create(parent, this::onItemClick);

            case ItemType.TEAM_ITEM:
                return ClubItemHolder.create(parent, this::onItemClick);

            case ItemType.VIDEOS_HEADER:
                return VideoHeaderHolder.create(parent);

            case ItemType.VIDEOS_ITEM:
                return VideoItemHolder.create(parent, this::onItemClick);

            default:
                // An item type outside ItemType has no holder.
                throw new AssertionError();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast in each case matches the holder created in onCreateViewHolder, since both come
        // from the same itemType.
        Item item = mItems.get(position);
        @ItemType.Type int type = item.getItemType();

        switch (type) {
            case ItemType.INFO_AND_RATING:
                InfoAndRatingItem infoAndRatingItem = (InfoAndRatingItem) item;

                ((InfoAndRatingHolder) holder).bind(infoAndRatingItem);
                break;

            case ItemType.STAT_HEADER:
                StatisticsHeaderItem statisticsHeaderItem = (StatisticsHeaderItem) item;

                ((StatHeaderHolder) holder).bind(statisticsHeaderItem);
                break;

            case ItemType.STAT_ITEM:
                StatisticsItem statisticsItem = (StatisticsItem) item;

                ((StatItemHolder) holder).bind(statisticsItem);
                break;

            case ItemType.TEAMS_HEADER:
                TeamsHeaderItem teamsHeaderItem = (TeamsHeaderItem) item;

                ((ClubHeaderHolder) holder).bind(teamsHeaderItem);
                break;

            // Example with rows [TEAM_ITEM, TEAM_ITEM, VIDEOS_HEADER]: position 1 is last because
            // position 2 has another type, and position 0 is not; the size test comes first so
            // position + 1 is never read past the end.
            case ItemType.TEAM_ITEM:
                // last when no item of the same type follows
                boolean isLastTeam = position == mItems.size() - 1
                        || mItems.get(position + 1).getItemType() != item.getItemType();
                TeamItem teamItem = (TeamItem) item;

                ((ClubItemHolder) holder).bind(teamItem, isLastTeam);
                break;

            case ItemType.VIDEOS_HEADER:
                VideoHeaderItem videoHeaderItem = (VideoHeaderItem) item;

                ((VideoHeaderHolder) holder).bind(videoHeaderItem);
                break;

            // Same end-of-run test as for teams, passed to the holder with the row.
            case ItemType.VIDEOS_ITEM:
                // last when no item of the same type follows
                boolean isLastVideo = position == mItems.size() - 1
                        || mItems.get(position + 1).getItemType() != item.getItemType();
                VideoItem videoItem = (VideoItem) item;

                ((VideoItemHolder) holder).bind(videoItem, isLastVideo);

                break;

            default:
                throw new AssertionError();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    @ItemType.Type
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }

    /**
     * Takes a whole new list and replaces the rows rather than appending.
     */
    public void setData(List<Item> items) {
        // The diff must run before mItems is cleared, since the same list object is passed as the
        // old side and clearing first would diff against an empty list.
        DiffUtil.DiffResult diffResult = diff(mItems, items);

        mItems.clear();
        // A null list leaves the adapter with no rows.
        if (items != null) {
            mItems.addAll(items);
        }

        // Updates are dispatched after mItems holds the new rows, so the rebinds they trigger read
        // the new data.
        diffResult.dispatchUpdatesTo(this);
    }

    private DiffUtil.DiffResult diff(List<Item> old, List<Item> _new) {
        return DiffUtil.calculateDiff(new ListDiffCallback<Item>(old, _new) {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                // Rows are matched only by id, so a row keeping its id across lists counts as the
                // same row even if its type or fields change.
                return Utils.equalsObjects(oldItem.getId(), newItem.getId());
            }
        });
    }

    private void onItemClick(RecyclerView.ViewHolder holder) {
        // The position is -1 when the holder is no longer bound to a row, for example while it is
        // being removed; the range check then ignores the click.
        int pos = holder.getAdapterPosition();

        if (pos >= 0 && pos < mItems.size()) {
            Item item = mItems.get(pos);
            @ItemType.Type int type = item.getItemType();

            // Only the teams header, team rows and video rows react; clicks on other types fall
            // through.
            switch (type) {
                case ItemType.TEAMS_HEADER:
                    if (mTeamsHeaderClickListener != null) {
                        mTeamsHeaderClickListener.run();
                    }
                    break;

                case ItemType.TEAM_ITEM:
                    if (mOnTeamItemClickListener != null) {
                        mOnTeamItemClickListener.onTeamItemClick(((TeamItem)item).getTeamId());
                    }
                    break;

                case ItemType.VIDEOS_ITEM:
                    if (mOnVideoItemClickListener != null) {
                        mOnVideoItemClickListener.onVideoItemClick(((VideoItem) item).getVideoId());
                    }
                    break;
            }
        }
    }

    /**
     * Receives the videoId of the clicked video row.
     */
    public interface OnVideoItemClickListener {

        void onVideoItemClick(int videoId);
    }
}
