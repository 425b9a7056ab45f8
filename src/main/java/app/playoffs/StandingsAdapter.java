/*
 * Builds a flat list of section headers, team tables and spacers for the regular-season standings.
 * setData lays out a championship group when the season has one, followed by a second group, each
 * made of a header plus a trailing row; clicking a header inserts or removes the row right after
 * it. A header counts as expanded when the next row shares its dividerStyle, and that check drives
 * both toggling and the header's activated state. Team rows read their teams from the header just
 * above them.
 */
package app.playoffs;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.vellanix.apps.khl.R;

import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

class StandingsAdapter extends BaseStandingsAdapter {

    private final ArrayList rows = new ArrayList<>(6);

    private Tournament tournament;

    private int highlightTeamId;

    /**
     * True when a next row exists and has the same dividerStyle, meaning the header at this
     * position is currently followed by its own detail row. The last row always gives false.
     */
    private boolean isSameGroup(int position) {
        return position + 1 < this.getItemCount() && ((StandingsAdapter.Row) this.rows.get(position)).dividerStyle == ((StandingsAdapter.Row) this.rows.get(position + 1)).dividerStyle;
    }

    // Expands or collapses the row that follows a section header
    private void toggleDivider(RecyclerView.ViewHolder holder) {
        // getAdapterPosition is -1 (NO_POSITION) while the holder has no current position, so the
        // guard below ignores such clicks.
        int position = holder.getAdapterPosition();
        int detailPosition = position + 1;
        if (position > -1) {
            StandingsAdapter.Row section = (StandingsAdapter.Row) this.rows.get(position);
            if (this.isSameGroup(position)) {
                this.rows.remove(detailPosition);
                this.notifyItemRemoved(detailPosition);
                // The header is rebound so its activated state follows the new isSameGroup result.
                this.notifyItemChanged(position);
            } else {
                StandingsAdapter.Row row;
                // A group-1 header reopens with a spacer row and a group-2 header with a teams
                // row, matching what setData creates.
                switch (((StandingsAdapter.Row) this.rows.get(position)).dividerStyle) {
                    case 1:
                        row = new StandingsAdapter.Row(2, null, 1);
                        this.rows.add(detailPosition, row);
                        break;
                    case 2:
                        row = new StandingsAdapter.Row(1, null, 2);
                        this.rows.add(detailPosition, row);
                }

                this.notifyItemInserted(detailPosition);
                this.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void setData(Season season, Tournament tournament, int highlightTeamId) {
        this.rows.clear();
        ResultTables tables = season.getTables();
        if (tables != null) {
            Team[] championship = tables.getChampionship();
            if (championship != null) {
                // Example with a championship: rows become [header 2 carrying the teams, teams 2,
                // header 1, spacer 1]; without tables only [header 1, spacer 1].
                this.rows.add(new StandingsAdapter.Row(0, championship, 2));
                this.rows.add(new StandingsAdapter.Row(1, null, 2));
            }
        }

        // This group is always added, so the list is never empty after setData.
        this.rows.add(new StandingsAdapter.Row(0, null, 1));
        this.rows.add(new StandingsAdapter.Row(2, null, 1));
        this.highlightTeamId = highlightTeamId;
        this.tournament = tournament;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((StandingsAdapter.Row) this.rows.get(position)).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                holder = new SpacerViewHolder(parent);
                break;
            case 1:
                holder = new TeamsViewHolder(parent);
                break;
            case 0:
                holder = new SectionViewHolder(parent, this::toggleDivider);
                break;
            default:
                throw new AssertionError();
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StandingsAdapter.Row row = (StandingsAdapter.Row) this.rows.get(position);
        switch (row.viewType) {
            case 2:
                SpacerViewHolder spacer = (SpacerViewHolder) holder;
                // Relies on tournament, which only setData assigns.
                spacer.setDividerVisible(this.tournament.isPercentPointsScored());
                break;
            case 1:
                TeamsViewHolder teams = (TeamsViewHolder) holder;
                // Teams are carried by the preceding section row
                Team[] teamsValue = ((StandingsAdapter.Row) this.rows.get(position - 1)).teams;
                teams.bind(teamsValue, this.highlightTeamId, this.tournament.isPercentPointsScored());
                break;
            case 0:
                // Group-1 headers get the first string and PERSISTENT_DEVIDERS, so they keep their
                // dividers even when expanded; group-2 headers use DEFAULT and switch background
                // when expanded.
                boolean active = row.dividerStyle == 1;
                int resource = active ? 2131886696 : 2131886214;
                SectionViewHolder section = (SectionViewHolder) holder;
                SectionViewHolder.DividerStyle style = active ? SectionViewHolder.DividerStyle.PERSISTENT_DEVIDERS : SectionViewHolder.DividerStyle.DEFAULT;
                boolean toggled = this.isSameGroup(position);
                section.bindResource(resource, toggled, style);
        }

    }

    // viewType: 0 section header, 1 teams table, 2 spacer
    private static class Row {
        private int viewType;
        private Team[] teams;
        private int dividerStyle;

        public Row(int viewType, Team[] teams, int dividerStyle) {
            this.viewType = viewType;
            this.teams = teams;
            this.dividerStyle = dividerStyle;
        }
    }
}
