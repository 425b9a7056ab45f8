/*
 * Presents a team's players as a flat RecyclerView list: an optional team header at position 0,
 * then a role header before each run of players sharing a role. setData builds two parallel lists,
 * mItems, where null marks a header slot, and mIsEven, holding each row's striping flag.
 * getItemViewType derives the row kind from these, and onBindViewHolder binds the matching holder.
 * Row clicks travel from PlayerHolder through mListener to the external listener as adapter
 * positions.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ItemClickListener;
import ru.vellanix.apps.khl.utils.OnItemClicklistener;

class PlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type constants; BorderDecoration also reads HEADER and REGULAR to find runs of player
     * rows.
     */
    final static int MAIN_HEADER = 0;
    final static int HEADER = 1;
    final static int REGULAR = 2;

    private final ArrayList<Player> mItems = new ArrayList<>();
    /**
     * Same size and indices as mItems: true for the 1st, 3rd, 5th… player after each role header,
     * false for header slots.
     */
    private final ArrayList<Boolean> mIsEven = new ArrayList<>();
    private OnItemClicklistener mExternalListener;
    private Team mTeam;

    private ItemClickListener mListener = new ItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder) {
            // NO_POSITION is skipped; it occurs when the holder's item was removed or the data has
            // just been reset.
            int position = holder.getAdapterPosition();
            if (mExternalListener != null && position != RecyclerView.NO_POSITION) {
                mExternalListener.onItemClick(position);
            }
        }
    };


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;
        switch (viewType) {
            case MAIN_HEADER:
                itemView = inflater.inflate(R.layout.club_players_header, parent, false);
                holder = new PlayersHeaderHolder(itemView);
                break;
            case HEADER:
                itemView = inflater.inflate(R.layout.club_player_role_item, parent, false);
                holder = new PlayersRoleHolder(itemView);
                break;
            case REGULAR:
                itemView = inflater.inflate(R.layout.club_player_item, parent, false);
                holder = new PlayerHolder(itemView, mListener);
                break;
            default:
                throw new AssertionError();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MAIN_HEADER:
                PlayersHeaderHolder mainHeaderHolder = (PlayersHeaderHolder) holder;
                mainHeaderHolder.bind(mTeam);
                break;
            case HEADER:
                PlayersRoleHolder headerHolder = (PlayersRoleHolder) holder;
                // A role header holds no data of its own; it shows the role of the player right
                // after it, which setData places there.
                headerHolder.bind(mItems.get(position + 1).getRoleKey());
                break;
            case REGULAR:
                PlayerHolder playerHolder = (PlayerHolder) holder;
                playerHolder.bind(mItems.get(position), mIsEven.get(position));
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
    public int getItemViewType(int position) {
        // Position 0 is the main header when a team is set, and any other null entry is a role header.
        if (position == 0 && mTeam != null) {
            return MAIN_HEADER;
        }
        if (mItems.get(position) == null) {
            return HEADER;
        }
        return REGULAR;
    }

    /**
     * Players are expected grouped by role: each change of role inserts a header, so a role that
     * appears in two separate runs gets two headers. Example with a team and roles G, G, D: mItems
     * becomes [null, null, G1, G2, null, D1] and mIsEven [false, false, true, false, false, true].
     */
    public void setData(Team team, List<Player> players) {
        mItems.clear();
        mIsEven.clear();

        mTeam = team;
        if (team != null) {
            mItems.add(null);
            mIsEven.add(false);
        }

        if (players != null) {
            boolean isEvenItem = true;
            // Starts as null so that the first player with a non-null role opens a header.
            Player.Role type = null;
            for (Player item : players) {
                if (type != item.getRoleKey()) {
                    mItems.add(null);
                    mIsEven.add(false);
                    type = item.getRoleKey();
                    isEvenItem = true;
                }
                mItems.add(item);
                mIsEven.add(isEvenItem);
                isEvenItem = !isEvenItem;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null for header positions, including position 0 when a team is set.
     */
    public Player getItem(int position) {
        return mItems.get(position);
    }

    public void setOnItemClickListener(OnItemClicklistener listener) {
        mExternalListener = listener;
    }
}
