/*
 * Lays out teams in two columns grouped by conference and division, with header rows, and keeps a
 * multi-selection of team ids. submitTeams flattens the grouping into two parallel lists indexed
 * by adapter position: items holds a team, or null for a header or an empty cell, and itemTypes
 * holds its view type. Clicks, selectAll, setSelectedIds and resetSelection all change the shared
 * selectedIds set and then notify the affected positions. A SelectionListener hears about clicks,
 * select-all and clears. Stable ids come from team ids, with derived negative ids for empty cells
 * and headers.
 */
package app.feed;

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

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.CopyUtils;
import ru.vellanix.apps.khl.utils.ListUtils;

class TeamAdapter extends TeamAdapterBase {

    /**
     * Always the same length as itemTypes.
     */
    private final ArrayList<Team> items = new ArrayList<>();
    private final ArrayList<ViewType> itemTypes = new ArrayList<>();
    /**
     * Sorted set shared by the click handler, the selection methods and binding.
     */
    private final Set<Integer> selectedIds = new TreeSet<>();
    private SelectionListener listener;
    /**
     * Toggles the id: remove returns false when the id was absent, and the id is then added. Only
     * the clicked position is rebound.
     */
    private TeamViewHolder.OnTeamClickListener clickHandler = position -> {
        final Team team = items.get(position);
        if (!selectedIds.remove(team.getId())) {
            selectedIds.add(team.getId());
        }
        if (listener != null) {
            // The listener gets a copy. The flag is true when every non-null team id is selected,
            // because toIds skips nulls.
            listener.onSelectionChanged(CopyUtils.copySet(selectedIds), selectedIds.containsAll(toIds(items)));
        }
        notifyItemChanged(position);
    };

    TeamAdapter() {
        setHasStableIds(true);
    }

    /**
     * LinkedHashMap keeps conferences and divisions in first-seen order, and teams stay in input
     * order. A(East,North), B(West,X), C(East,South) give East{North:[A], South:[C]}, West{X:[B]}.
     */
    private static Map<String, Map<String, List<Team>>> groupByConference(final Team[] teams) {
        final Map<String, Map<String, List<Team>>> out = new LinkedHashMap<>();
        for (Team team : teams) {
            final String conference = team.getConference();
            final String division = team.getDivision();
            Map<String, List<Team>> divisions = out.get(conference);
            if (divisions == null) {
                divisions = new LinkedHashMap<>();
                out.put(conference, divisions);
            }
            List<Team> teamList = divisions.get(division);
            if (teamList == null) {
                teamList = new ArrayList<>();
                divisions.put(division, teamList);
            }
            teamList.add(team);
        }
        return out;
    }

    private static List<Integer> toIds(final Collection<Team> teams) {
        final List<Integer> out = new ArrayList<>(teams.size());
        for (Team team : teams) {
            if (team != null) {
                out.add(team.getId());
            }
        }
        return out;
    }

    @Override
    public void selectAll() {
        for (Team team : items) {
            if (team != null) {
                selectedIds.add(team.getId());
            }
        }
        // Rebinds every position, headers included, and reports all selected.
        notifyItemRangeChanged(0, items.size());
        if (listener != null) {
            listener.onSelectionChanged(CopyUtils.copySet(selectedIds), true);
        }
    }

    @Override
    public void submitTeams(final Team[] teams) {
        // Selection is kept across resubmits.
        items.clear();
        itemTypes.clear();
        final Map<String, Map<String, List<Team>>> conferences = groupByConference(teams);
        final int conferenceCount = conferences.size();
        for (Map<String, List<Team>> divisions : conferences.values()) {
            final int divisionCount = divisions.size();
            // Divisions are taken in pairs: the first of a pair fills the left column and the
            // second fills the right.
            final Iterator<List<Team>> iterator = divisions.values().iterator();
            while (iterator.hasNext()) {
                final List<Team> teamListLeft = iterator.next();
                final List<Team> teamListRight = iterator.hasNext() ? iterator.next() : null;
                // One header per pair, unless there is a single conference holding a single
                // division.
                if (conferenceCount > 1 || divisionCount > 1) {
                    items.add(null);
                    itemTypes.add(ViewType.HEADER);
                }
                final List<Team> actualTeamListLeft;
                final List<Team> actualTeamListRight;
                if (teamListRight == null) {
                    // divide teamList in 2 columns
                    final int divisionSize = (int) Math.ceil(teamListLeft.size() / 2F);
                    actualTeamListLeft = ListUtils.takeFirst(teamListLeft, divisionSize);
                    actualTeamListRight = ListUtils.takeLast(teamListLeft, teamListLeft.size() - divisionSize);
                } else {
                    actualTeamListLeft = teamListLeft;
                    actualTeamListRight = teamListRight;
                }
                // The row count is the longer column, and the shorter one is padded with null
                // cells. Each row is therefore exactly REGULAR_L then REGULAR_R, which the divider
                // look-ahead relies on. Left 4 and right 3 give 8 entries, with the last REGULAR_R
                // null.
                final int columnSize = Math.max(actualTeamListLeft.size(), actualTeamListRight == null ? 0 : actualTeamListRight.size());
                for (int i = 0; i < columnSize; ++i) {
                    if (i < actualTeamListLeft.size()) {
                        final Team team = actualTeamListLeft.get(i);
                        items.add(team);
                        itemTypes.add(ViewType.REGULAR_L);
                    } else {
                        items.add(null);
                        itemTypes.add(ViewType.REGULAR_L);
                    }
                    if (actualTeamListRight != null && i < actualTeamListRight.size()) {
                        final Team team = actualTeamListRight.get(i);
                        items.add(team);
                        itemTypes.add(ViewType.REGULAR_R);
                    } else {
                        items.add(null);
                        itemTypes.add(ViewType.REGULAR_R);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void setSelectionListener(final SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectedIds(final Set<Integer> selectedIds) {
        // The old ids are kept so that positions leaving or entering the selection are rebound.
        // The listener is not called here.
        final ArrayList<Integer> backup = new ArrayList<>(this.selectedIds);
        this.selectedIds.clear();
        if (selectedIds != null) {
            this.selectedIds.addAll(selectedIds);
        }
        for (int i = 0, items1Size = items.size(); i < items1Size; i++) {
            final Team item = items.get(i);
            if (item != null && ((selectedIds != null && selectedIds.contains(item.getId())) || backup.contains(item.getId()))) {
                notifyItemChanged(i);
            }
        }
        backup.clear();
    }

    @Override
    public void clearSelection() {
        resetSelection();
        if (listener != null) {
            listener.onSelectionChanged(selectedIds, false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(final int position) {
        switch (itemTypes.get(position)) {
            case REGULAR_L:
            case REGULAR_R:
                final Team item = items.get(position);
                // Empty cells get the negated position, so their ids differ from one another.
                return item == null ? -position : item.getId();
            case HEADER:
                // The first column list is never empty, so position+1 after a header always holds
                // a team.
                return items.get(position + 1).getId() + Long.MIN_VALUE; // shifted far negative to stay apart from team ids
            default:
                throw new AssertionError();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Both columns share TeamViewHolder, and empty cells use it too, bound with null.
        switch (ViewType.values()[viewType]) {
            case REGULAR_L:
            case REGULAR_R:
                return new TeamViewHolder(parent, clickHandler);
            case HEADER:
                return new TeamItemHolder(parent);
            default:
                throw new AssertionError("unknown viewType");
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The ordinal is the view type; DividerDecoration2 and onCreateViewHolder decode it with
        // values().
        return itemTypes.get(position).ordinal();
    }

    public void resetSelection() {
        final ArrayList<Integer> backup = new ArrayList<>(selectedIds);
        selectedIds.clear();
        for (int i = 0, items1Size = items.size(); i < items1Size; i++) {
            final Team item = items.get(i);
            if (item != null && backup.contains(item.getId())) {
                notifyItemChanged(i);
            }
        }
        backup.clear();
        if (listener != null) {
            // Passes the adapter's own set, not a copy as the click handler does.
            listener.onSelectionChanged(selectedIds, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (itemTypes.get(position)) {
            case HEADER:
                // The right division comes from the first right-column cell. A lone one-team
                // division gives [HEADER, team, null], so right is null.
                final String left = items.get(position + 1).getDivision();
                final String right = position + 2 < items.size() ? (items.get(position + 2) == null ? null : items.get(position + 2).getDivision()) : null;
                final String conference = items.get(position + 1).getConference();
                final TeamItemHolder itemHolder = (TeamItemHolder) holder;
                itemHolder.bind(left, right, conference);
                break;
            case REGULAR_L:
            case REGULAR_R:
                final Team team = items.get(position);
                if (team == null) {
                    ((TeamViewHolder) holder).bind(null, false, position);
                } else {
                    ((TeamViewHolder) holder).bind(team, selectedIds.contains(team.getId()), position);
                }
                // Empty cells are bound as unselected with a null team.
                break;
        }
    }

    /**
     * Declaration order defines the view type integers.
     */
    public enum ViewType {
        REGULAR_L, REGULAR_R, HEADER
    }
}
