/*
 * Builds the item list for the two-column grid. Teams are grouped by conference and then by
 * division, keeping first-seen order, and divisions are paired side by side so each row is a left
 * TYPE_TEAM_1 item and a right TYPE_TEAM_2 item. Null placeholders pad the shorter column, and an
 * optional header item comes before each pair. items and itemTypes are parallel lists that
 * setTeams rebuilds together, and every other method reads both by position.
 */
package fenritra;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binding.TileTextBinding2;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.ListUtils;

final class TeamsAdapter extends BaseTeamAdapter
{
    /**
     * TeamDividerDecoration and the fragment's span lookup also use these. TYPE_TEAM_1 must stay
     * 0, because the decoration's isTeamItem tests for 0.
     */
    static final int TYPE_TEAM_1 = 0;
    static final int TYPE_TEAM_2 = 1;
    static final int TYPE_DIVISION = 2;

    /**
     * Holds null for headers and for empty grid cells.
     */
    private final List<Team> items = new ArrayList<>();
    private final List<Integer> itemTypes = new ArrayList<>();
    private final Set<Integer> selectedIds = new HashSet<>();

    /**
     * Returns null at header and placeholder positions.
     */
    @Override
    Team getTeam(int position)
    {
        return items.get(position);
    }

    public TeamsAdapter()
    {
        setHasStableIds(true);
    }

    /**
     * LinkedHashMap keeps first appearance order. Example: A(East, North), B(West, South), C(East,
     * North) gives {East: {North: [A, C]}, West: {South: [B]}}.
     */
    private static Map<String, Map<String, List<Team>>> groupTeams(Team[] teams)
    {
        Map<String, Map<String, List<Team>>> conferences = new LinkedHashMap<>();
        for (Team team : teams) {
            final String conference = team.getConference();
            final String division = team.getDivision();

            Map<String, List<Team>> divisions = conferences.get(conference);
            if (divisions == null) {
                divisions = new LinkedHashMap<>();
                conferences.put(conference, divisions);
            }

            List<Team> teams2 = divisions.get(division);
            if (teams2 == null) {
                teams2 = new ArrayList<>();
                divisions.put(division, teams2);
            }

            teams2.add(team);
        }
        return conferences;
    }

    @Override
    public void setTeams(Team[] teams)
    {
        items.clear();
        itemTypes.clear();

        final Map<String, Map<String, List<Team>>> conferences = groupTeams(teams);
        // With one conference that has one division, no headers are added at all.
        final boolean showConferenceHeaders = conferences.size() > 1;
        for (Map<String, List<Team>> divisions : conferences.values()) {
            final boolean showDivisionHeaders = (divisions.size() > 1);
            // The iterator takes divisions two at a time: the first goes in the left column and
            // the next goes in the right.
            for (Iterator<List<Team>> it = divisions.values().iterator(); it.hasNext(); ) {
                if (showConferenceHeaders || showDivisionHeaders) {
                    items.add(null);
                    itemTypes.add(TYPE_DIVISION);
                }

                List<Team> team1List = it.next();
                List<Team> team2List = it.hasNext() ? it.next() : null;

                // A division without a partner is split across both columns
                if (team2List == null) {
                    // Example: 5 teams give ceil(2.5) = 3 on the left and 2 on the right. A single
                    // team gives 1 and 0, so its row gets a right-hand placeholder.
                    int newSize1 = (int) Math.ceil(team1List.size() / 2f);
                    int newSize2 = team1List.size() - newSize1;
                    team2List = ListUtils.takeLast(team1List, newSize2);
                    team1List = ListUtils.takeFirst(team1List, newSize1);
                }

                // The row count is the longer column's length. Nulls pad the shorter column so
                // every row adds exactly two items, which keeps the left/right alternation that
                // the divider decoration relies on.
                int maxTeams = Math.max(team1List.size(), team2List == null ? 0 : team2List.size());
                for (int i = 0; i < maxTeams; ++i) {
                    Team team;
                    if (i < team1List.size()) {
                        team = team1List.get(i);
                        items.add(team);
                        itemTypes.add(TYPE_TEAM_1);
                    } else {
                        items.add(null);
                        itemTypes.add(TYPE_TEAM_1);
                    }

                    if (team2List != null && i < team2List.size()) {
                        team = team2List.get(i);
                        items.add(team);
                        itemTypes.add(TYPE_TEAM_2);
                    } else {
                        items.add(null);
                        itemTypes.add(TYPE_TEAM_2);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the whole set. Duplicate or null slot values collapse into at most one entry each.
     */
    @Override
    void setSelectedIds(Integer[] ids)
    {
        selectedIds.clear();
        Collections.addAll(selectedIds, ids);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public long getItemId(int position)
    {
        int type = itemTypes.get(position);
        switch (type) {
            case TYPE_TEAM_1:
            case TYPE_TEAM_2: {
                Team team = items.get(position);
                // A placeholder gets -position, so position 7 gives -7 and each empty cell has its
                // own id.
                return team == null ? -position : team.getId();
            }
            case TYPE_DIVISION: {
                // Header ids are shifted so they never collide with team ids
                Team team = items.get(position + 1);
                return Long.MIN_VALUE + team.getId();
            }
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position)
    {
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // A team cell is bound to its team or to null for a placeholder, and is activated only
        // when its id is in selectedIds. A header shows the conference and division of the next
        // item and the division of the item two ahead, which is the right column's first entry.
        int type = itemTypes.get(position);
        if (type != TYPE_DIVISION) {
            Team team = items.get(position);
            if (team == null) {
                ((TeamViewHolder) holder).bind(null);
            } else {
                ((TeamViewHolder) holder).bind(team);
            }
            boolean isSelected = team != null && selectedIds.contains(team.getId());
            holder.itemView.setActivated(isSelected);
        } else {
            String division = items.get(position + 1).getDivision();
            // The size check guards the end of the list, and a null placeholder there gives a null
            // right-hand division.
            Team secondTeam = position + 2 < items.size() ? items.get(position + 2) : null;
            String division1 = secondTeam != null ? secondTeam.getDivision() : null;
            String conference = items.get(position + 1).getConference();
            ((DivisionHeaderHolder) holder).bindDivider(division, division1, conference);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_DIVISION) {
            return new DivisionHeaderHolder(parent);
        } else {
            return new TeamViewHolder(parent);
        }
    }

    /**
     * Wraps a TeamItemView at full column width with a fixed height taken from a dimension
     * resource.
     */
    private static final class TeamViewHolder extends RecyclerView.ViewHolder
    {
        private final TeamItemView cellView;

        public TeamViewHolder(ViewGroup parent)
        {
            super(new TeamItemView(parent.getContext()));
            cellView = (TeamItemView) itemView;

            final Resources res = parent.getResources();
            int height = (int) res.getDimension(2131165479);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        public void bind(Team team)
        {
            cellView.setTeam(team);
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected static final class DivisionHeaderHolder extends BindingViewHolder<TileTextBinding2>
    {
        public DivisionHeaderHolder(ViewGroup parent)
        {
            super(TileTextBinding2::inflate, parent);
        }

        /**
         * A null or empty division hides both its label and its tile. The conference text is
         * always set.
         */
        public void bindDivider(String division, String division2, String conference)
        {
            binding.secondText.setText(division);
            binding.thirdText.setText(division2);
            binding.firstText.setText(conference);
            if (TextUtils.isEmpty(division)) {
                binding.secondText.setVisibility(View.GONE);
                binding.firstTile.setVisibility(View.GONE);
            } else {
                binding.secondText.setVisibility(View.VISIBLE);
                binding.firstTile.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(division2)) {
                binding.thirdText.setVisibility(View.GONE);
                binding.secondTile.setVisibility(View.GONE);
            } else {
                binding.thirdText.setVisibility(View.VISIBLE);
                binding.secondTile.setVisibility(View.VISIBLE);
            }
        }
    }
}
