/*
 * Lists teams grouped by division. A null entry in mTeams stands for a division header, and that
 * header takes its division name from the team right after it. The selection is a set of team ids
 * kept apart from the list, so setData leaves it unchanged. A click toggles one id and reports a
 * copy of the set, plus whether every listed team is selected. selectAll, unselectAll and
 * setSelected update the set and notify only the rows whose state may have changed.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.CopyUtils;

class ClubsAdapter extends AbstractClubAdapter {

    /**
     * The ordinals serve as view types and are mapped back through values() in onCreateViewHolder.
     */
    public enum ItemType {
        REGULAR,
        HEADER,
    }

    /**
     * Holds teams in display order, with a null before each group of one division to mark its
     * header.
     */
    private final ArrayList<Team> mTeams = new ArrayList<>();
    /**
     * Holds the ids of the selected teams. A TreeSet keeps them unique and sorted.
     */
    private final Set<Integer> mSelected = new TreeSet<>();

    private OnTeamSelectionChangeListener mExternalListener;

    private ClubViewHolder.OnItemClickListener mOnItemClickListner = position -> {
        int id = mTeams.get(position).getId();
        // remove() returns false when the id was not selected, so a single tap toggles the team.
        if (!mSelected.remove(id)) {
            mSelected.add(id);
        }
        if (mExternalListener != null) {
            // The listener gets a copy of the set, and true only when every team id in the list is
            // selected.
            mExternalListener.onTeamSelectionChanged(CopyUtils.copySet(mSelected), mSelected.containsAll(getIds(mTeams)));
        }
        notifyItemChanged(position);
    };

    ClubsAdapter() {
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        switch (ItemType.values()[viewType]) {
            case REGULAR:
                return createRegularItem(parent);
            case HEADER:
                return createDivisionItem(parent);
            default:
                throw new AssertionError("unknown viewType");
        }
    }

    @NonNull
    private RecyclerView.ViewHolder createRegularItem(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_club_item, parent, false);
        return new ClubViewHolder(itemView, mOnItemClickListner);
    }

    @NonNull
    private RecyclerView.ViewHolder createDivisionItem(final ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_division_header, parent, false);
        return new DivisionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Team team = mTeams.get(position);
        // A null entry is a header. It shows the division of the next entry, which setData always
        // fills with a team.
        if (team == null) {
            DivisionViewHolder divisionHolder = (DivisionViewHolder) holder;
            divisionHolder.bind(mTeams.get(position + 1).getDivision());
        } else {
            ClubViewHolder clubViewHolder = (ClubViewHolder) holder;
            clubViewHolder.bind(team, mSelected.contains(team.getId()), position);
        }
    }

    @Override
    public long getItemId(final int position) {
        Team club = mTeams.get(position);
        if (club == null) {
            // Header ids are the next team's id plus Long.MIN_VALUE. For example, team 5 gives
            // Long.MIN_VALUE + 5. These ids stay far below any int team id, so they never collide.
            return mTeams.get(position + 1).getId() + Long.MIN_VALUE;
        } else {
            return club.getId();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Team club = mTeams.get(position);
        return (club == null ? ItemType.HEADER : ItemType.REGULAR).ordinal();
    }

    @Override
    public int getItemCount() {
        return mTeams.size();
    }

    @Override
    public void setData(final Team[] teams) {
        // The list is rebuilt from scratch. The selected ids are kept, even for teams that are no
        // longer listed.
        mTeams.clear();

        String prevDivision = null;
        for (Team team : teams) {
            // A header is inserted whenever the division changes, so input teams must be grouped
            // by division. Split groups get a second header, and a first team whose division is
            // null gets no header.
            if (!TextUtils.equals(prevDivision, team.getDivision())) {
                mTeams.add(null);
                prevDivision = team.getDivision();
            }
            mTeams.add(team);
        }
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        for (Team team : mTeams) {
            if (team == null) {
                continue;
            }
            mSelected.add(team.getId());
        }
        notifyItemRangeChanged(0, mTeams.size());
        if (mExternalListener != null) {
            mExternalListener.onTeamSelectionChanged(mSelected, true);
        }
    }

    private void unselectAllInternal() {
        // The previous ids are kept so that only the rows that were selected are refreshed.
        ArrayList<Integer> updatedIds = new ArrayList<>(mSelected);
        mSelected.clear();

        int position = 0;
        for (Team team : mTeams) {
            if (team != null && updatedIds.contains(team.getId())) {
                notifyItemChanged(position);
            }
            position++;
        }
        updatedIds.clear();
    }

    @Override
    public void unselectAll() {
        unselectAllInternal();
        if (mExternalListener != null) {
            mExternalListener.onTeamSelectionChanged(mSelected, false);
        }
    }

    @Override
    public void setSelected(final Set<Integer> teamIds) {
        ArrayList<Integer> updatedIds = new ArrayList<>(mSelected);
        mSelected.clear();
        if (teamIds != null) {
            mSelected.addAll(teamIds);
        }

        int position = 0;
        for (Team team : mTeams) {
            // A row is refreshed when its team is either in the new set or was in the old one. A
            // null teamIds simply clears the selection.
            if (team != null && ((teamIds != null && teamIds.contains(team.getId())) || updatedIds.contains(team.getId()))) {
                notifyItemChanged(position);
            }
            position++;
        }
        updatedIds.clear();
    }

    @Override
    public void setOnSelectionChangeListener(final OnTeamSelectionChangeListener listener) {
        mExternalListener = listener;
    }

    /**
     * Header placeholders are skipped, so only real team ids are returned.
     */
    private List<Integer> getIds(final Collection<Team> clubs) {
        ArrayList<Integer> res = new ArrayList<>(clubs.size());
        for (Team club : clubs) {
            if (club != null) {
                res.add(club.getId());
            }
        }
        return res;
    }
}
