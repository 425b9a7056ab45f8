/*
 * Lays out clubs for a two-column landscape filter list and tracks which club ids are selected.
 * setData groups teams by conference, then by division, and flattens them into two parallel row
 * lists. In mTeams a null entry marks a header row or an empty padding cell, and mTypes gives the
 * kind of each row. RecyclerView reads view types, stable ids and bindings from these lists by
 * position. Clicks and the select methods change the shared mSelected set and refresh the affected
 * rows. All of them except setSelected also report the new selection to the external listener.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.Lists;

/**
 * @see ClubsAdapter
 */
class ClubsAdapterLand extends AbstractClubAdapter {

    /**
     * Row kinds. Their ordinals serve as RecyclerView view types and are turned back into
     * constants with values()[viewType], here and in ClubsDecoration, so reordering them changes
     * the mapping.
     */
    public enum ItemType {
        REGULAR_L, REGULAR_R, HEADER
    }

    private OnTeamSelectionChangeListener mExternalListener;

    /**
     * Indexed by adapter position and always the same length as mTypes; getItemCount relies on
     * mTeams alone.
     */
    private final ArrayList<Team> mTeams = new ArrayList<>();
    private final ArrayList<ItemType> mTypes = new ArrayList<>();

    private final Set<Integer> mSelected = new TreeSet<>();

    /**
     * Toggles the clicked team: remove returns false when the id was absent, and only then is the
     * id added. The listener gets a copy of the selection and whether every non-null team row is
     * now selected.
     */
    private ClubViewHolder.OnItemClickListener mOnItemClickListner = position -> {
        Team team = mTeams.get(position);
        int teamId = team.getId();
        if (!mSelected.remove(teamId)) {
            mSelected.add(teamId);
        }
        if (mExternalListener != null) {
            mExternalListener.onTeamSelectionChanged(CopyUtils.copySet(mSelected),
                mSelected.containsAll(getIds(mTeams)));
        }
        notifyItemChanged(position);
    };

    ClubsAdapterLand() {
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemType type = ItemType.values()[viewType];
        switch (type) {
            case REGULAR_L:
                return createRegularItem(parent);
            case REGULAR_R:
                return createRegularItem(parent);
            case HEADER:
                return createDivisionItem(parent);
            default:
                throw new AssertionError("unknown viewType");
        }
    }

    private RecyclerView.ViewHolder createRegularItem(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_club_item, parent,
            false);
        return new ClubViewHolder(view, mOnItemClickListner);
    }

    private RecyclerView.ViewHolder createDivisionItem(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filters_division_header, parent,
            false);
        return new DivisionViewHolderLand(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemType type = mTypes.get(position);
        switch (type) {
            case HEADER:
                // A header row sits just before the first left-column team of its section. Its
                // division and conference come from the row after it, and the second title comes
                // from two rows ahead, or is null when that row is past the end or a stub.
                int divisionId = position + 1;
                String divisionTitle = mTeams.get(divisionId).getDivision();
                int nextDivisionId = position + 2;
                Team nextDivisionTeam = nextDivisionId < mTeams.size() ? mTeams.get(nextDivisionId) : null;
                String nextDivisionTitle = nextDivisionTeam != null ? mTeams.get(nextDivisionId).getDivision() : null;
                String conferenceTitle = mTeams.get(divisionId).getConference();
                ((DivisionViewHolderLand) holder).bind(divisionTitle, nextDivisionTitle, conferenceTitle);
                break;
            default:
                Team team = mTeams.get(position);
                if (team == null) {
                    ((ClubViewHolder) holder).bind(null, false, position);
                } else {
                    boolean selected = mSelected.contains(team.getId());
                    ((ClubViewHolder) holder).bind(team, selected, position);
                }
        }

    }

    @Override
    public long getItemId(int position) {
        // Team rows use the team id and padding cells the negated position. A header uses
        // Long.MIN_VALUE plus the id of the team below it; a header above team 7, for example,
        // gets Long.MIN_VALUE + 7.
        long id = position;
        ItemType type = mTypes.get(position);
        switch (type) {
            case REGULAR_L:
            case REGULAR_R:
                Team team = mTeams.get(position);
                if (team != null) {
                    id = team.getId();
                } else {
                    id = -position;
                }
                break;
            case HEADER:
                id = Long.MIN_VALUE + mTeams.get(position + 1).getId();
                break;
            default:
                throw new AssertionError();
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return mTypes.get(position).ordinal();
    }

    @Override
    public int getItemCount() {
        return mTeams.size();
    }

    /**
     * Builds conference -> division -> teams. LinkedHashMap keeps conferences and divisions in the
     * order they first appear, and each list keeps the array order.
     */
    private Map<String, Map<String, List<Team>>> buildTeamMap(Team[] teams) {
        Map<String, Map<String, List<Team>>> result = new LinkedHashMap<>();
        for (Team team : teams) {
            String conference = team.getConference();
            String division = team.getDivision();

            Map<String, List<Team>> divisions = result.get(conference);
            if (divisions == null) {
                divisions = new LinkedHashMap<>();
                result.put(conference, divisions);
            }
            List<Team> divisionTeams = divisions.get(division);
            if (divisionTeams == null) {
                divisionTeams = new ArrayList<>();
                divisions.put(division, divisionTeams);
            }
            divisionTeams.add(team);
        }
        return result;
    }

    @Override
    public void setData(Team[] data) {
        mTeams.clear();
        mTypes.clear();

        Map<String, Map<String, List<Team>>> conferences = buildTeamMap(data);
        // A header is added only if there are several conferences overall or several divisions in
        // the current conference.
        boolean hasMultipleConferences = conferences.size() > 1;
        for (Map<String, List<Team>> divisions : conferences.values()) {
            boolean hasMultipleDivisions = divisions.size() > 1;
            Iterator<List<Team>> itr = divisions.values().iterator();
            while (itr.hasNext()) {
                // header

                if (hasMultipleConferences || hasMultipleDivisions) {
                    mTeams.add(null); // header stub
                    mTypes.add(ItemType.HEADER);
                }

                // Divisions are taken two at a time, the first in the left column and the second
                // in the right.
                List<Team> left = itr.next();
                List<Team> right = itr.hasNext() ? itr.next() : null;
                if (right == null) {
                    // A division with no partner is split across both columns, and the left column
                    // gets the larger half. For 5 teams leftSize is ceil(5 / 2f) = 3, headSlice
                    // takes those 3, and tailSlice is given 5 - 3 = 2 for the right column.
                    int leftSize = (int) Math.ceil(left.size() / 2f);
                    right = Lists.tailSlice(left, left.size() - leftSize);
                    left = Lists.headSlice(left, leftSize);
                }

                int maxItems = Math.max(left.size(), right == null ? 0 : right.size());
                // Each line appends one REGULAR_L row and then one REGULAR_R row, and the shorter
                // column is padded with null stubs of its own type.
                for (int i = 0; i < maxItems; i++) {
                    if (i < left.size()) {
                        Team leftTeam = left.get(i);
                        mTeams.add(leftTeam);
                        mTypes.add(ItemType.REGULAR_L);
                    } else {
                        mTeams.add(null); // stub
                        mTypes.add(ItemType.REGULAR_L);
                    }


                    if (right != null && i < right.size()) {
                        Team rightTeam = right.get(i);
                        mTeams.add(rightTeam);
                        mTypes.add(ItemType.REGULAR_R);
                    } else {
                        mTeams.add(null); // stub
                        mTypes.add(ItemType.REGULAR_R);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        for (Team team : mTeams) {
            if (team != null) {
                mSelected.add(team.getId());
            }
        }
        notifyItemRangeChanged(0, mTeams.size());
        if (mExternalListener != null) {
            mExternalListener.onTeamSelectionChanged(mSelected, true);
        }
    }

    public void unselectAllInternal() {
        // Snapshots the old selection before clearing it, so that only rows that were selected get
        // redrawn. The listener is told that not all teams are selected.
        List<Integer> added = new ArrayList<>(mSelected);
        mSelected.clear();
        int index = 0;
        for (Team team : mTeams) {
            if (team != null && added.contains(team.getId())) {
                notifyItemChanged(index);
            }
            index++;
        }
        added.clear();
        if (mExternalListener != null) {
            mExternalListener.onTeamSelectionChanged(mSelected, false);
        }
    }

    @Override
    public void unselectAll() {
        unselectAllInternal();
    }

    @Override
    public void setSelected(Set<Integer> ids) {
        // Replaces the selection with ids, or empties it when ids is null. It then redraws rows
        // whose team is in the old set or the new one. Unlike the other selection methods, it does
        // not call the listener.
        List<Integer> added = new ArrayList<>(mSelected);
        mSelected.clear();
        if (ids != null) {
            mSelected.addAll(ids);
        }
        int index = 0;
        for (Team team : mTeams) {
            if (team != null && ((ids != null && ids.contains(team.getId())) || added.contains(team.getId()))) {
                notifyItemChanged(index);
            }
            index++;
        }
        added.clear();
    }

    @Override
    public void setOnSelectionChangeListener(OnTeamSelectionChangeListener listener) {
        mExternalListener = listener;
    }

    private List<Integer> getIds(Collection<Team> items) {
        // Headers and stubs are skipped, so the click listener's all-selected check only counts
        // real teams.
        List<Integer> result = new ArrayList<>(items.size());
        for (Team team : items) {
            if (team != null) {
                result.add(team.getId());
            }
        }
        return result;
    }

}
