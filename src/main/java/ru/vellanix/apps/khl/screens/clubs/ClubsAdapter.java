/*
 * Shows teams grouped by division and puts a header row before each run of teams that share a
 * division. setData flattens the teams into mTeams, where a null entry marks a header and the team
 * right after it supplies the header's division name and stable id. View type, binding and item id
 * are all derived from whether the entry at a position is null. Clicks on club rows pass the team
 * at that position to the listener.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

final class ClubsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface OnItemClickListener {
        void onItemClick(Team team);
    }

    /**
     * The ordinals serve as view-type values; onCreateViewHolder maps them back with values(), and
     * ClubsDecoration compares against REGULAR's ordinal.
     */
    public enum ItemType {
        REGULAR, HEADER
    }

    private final ArrayList<Team> mTeams = new ArrayList<>();

    private OnItemClickListener mClickListener;

    ClubsAdapter() {
        // Stable ids rely on getItemId giving each row a distinct value that does not change.
        setHasStableIds(true);
    }

    public void setClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (ItemType.values()[viewType]) {
            case REGULAR: return createRegularItem(parent);
            case HEADER: return createDivisionItem(parent);
            default:
                throw new AssertionError("unknown viewType");
        }
    }

    private RecyclerView.ViewHolder createRegularItem(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clubs_item, parent, false);
        return new ClubViewHolder(view, this::onViewHolderClick);
    }

    private RecyclerView.ViewHolder createDivisionItem(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clubs_division_header, parent, false);
        return new DivisionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Team team = mTeams.get(position);
        // A null entry is a header; setData always puts a team right after each header, so
        // position + 1 is in range.
        if (team == null) {
            ((DivisionViewHolder) holder).bind(mTeams.get(position + 1).getDivision());
        } else {
            ((ClubViewHolder) holder).bind(team);
        }
    }

    @Override
    public long getItemId(int position) {
        final Team team = mTeams.get(position);
        // Header ids are the next team's id offset by Long.MIN_VALUE, e.g. team id 12 gives
        // Long.MIN_VALUE + 12, which keeps them apart from team ids as long as those are
        // non-negative.
        return team == null ? mTeams.get(position + 1).getId() + Long.MIN_VALUE : team.getId();
    }

    @Override
    public int getItemViewType(int position) {
        return (mTeams.get(position) == null ? ItemType.HEADER : ItemType.REGULAR).ordinal();
    }

    @Override
    public int getItemCount() {
        return mTeams.size();
    }

    public void setData(List<Team> teams) {
        mTeams.clear();
        String currentHeader = null;
        for (Team team : teams) {
            // A header is added whenever the division differs from the previous team's, so teams
            // must arrive grouped by division to get one header each; e.g. divisions A, A, B give
            // [null, A1, A2, null, B1]. Because currentHeader starts null, a first team with a
            // null division gets no header.
            if (!TextUtils.equals(currentHeader, team.getDivision())) {
                mTeams.add(null);
                currentHeader = team.getDivision();
            }
            mTeams.add(team);
        }
        notifyDataSetChanged();
    }

    private void onViewHolderClick(RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        // The holder may no longer have a position (NO_POSITION is -1), or the list may have
        // shrunk since the click, so the position is range-checked.
        if (position > -1 && position < getItemCount()) {
            final OnItemClickListener listener = mClickListener;
            if (listener != null) {
                listener.onItemClick(mTeams.get(position));
            }
        }
    }
}
