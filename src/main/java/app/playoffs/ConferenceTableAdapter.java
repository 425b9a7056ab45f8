/*
 * Builds the conference standings list as a flat run of small items, each a view type plus a
 * conference code, and binds them to section header, team table and spacer holders. setData
 * rebuilds the run from the season's west and east tables, puts the selected team's conference
 * first, and always ends with an all-conference header and a spacer. Tapping a header inserts or
 * removes the item right after it, so a section is open exactly when the next item shares its
 * conference code. setData must run before any binding, since binding reads the stored tournament.
 */
package app.playoffs;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

class ConferenceTableAdapter extends BaseStandingsAdapter {

    // viewType: 0 - summary, 1 - teams, 2 - spacer; value: 1 - west, 2 - east, 3 - both
    private static class Item {

        private int viewType;
        private int value;

        public Item(int viewType, int value) {
            this.viewType = viewType;
            this.value = value;
        }
    }

    /**
     * Adds a header and its open table for one conference, or nothing when that conference has no
     * table. A season with only west teams therefore yields just the west pair plus the trailing
     * all-conference items.
     */
    private static void addConference(Team[] teams, int conference, List destination) {
        if (teams != null) {
            destination.add(new Item(0, conference));
            destination.add(new Item(1, conference));
        }
    }

    private Team[] westTeams;
    private Team[] eastTeams;
    /**
     * Integer.MIN_VALUE means no team is selected.
     */
    private int selectedTeamId;
    private Tournament tournament;
    private final ArrayList<Item> items = new ArrayList<>(6);

    @Override
    public void setData(final Season season, final Tournament tournament, final int selectedTeamId) {
        this.items.clear();
        this.westTeams = null;
        this.eastTeams = null;
        final ResultTables resultTables = season.getTables();
        if(resultTables != null) {
            this.westTeams = resultTables.getWest();
            this.eastTeams = resultTables.getEast();
            // East goes first only when a team is selected and found in the east table; otherwise
            // west leads. Example: with the selected team in the east the list is east header,
            // east teams, west header, west teams, all header, spacer.
            if(selectedTeamId != Integer.MIN_VALUE && this.eastTeams != null && ArrayUtils.containsMatch(this.eastTeams, team -> team.getId() == selectedTeamId)) {
                addConference(this.eastTeams, 2, this.items);
                addConference(this.westTeams, 1, this.items);
            } else {
                addConference(this.westTeams, 1, this.items);
                addConference(this.eastTeams, 2, this.items);
            }
        }
        // These two items are added even when the season has no tables, so the list is never empty
        // after setData.
        this.selectedTeamId = selectedTeamId;
        this.items.add(new Item(0, 3));
        this.items.add(new Item(2, 3));
        this.tournament = tournament;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = this.items.get(position);
        switch(item.viewType) {
            case 0: {
                final int nameRes;
                if(item.value == 1) {
                    nameRes = R.string.stage_and_conference_west;
                } else if(item.value == 2) {
                    nameRes = R.string.stage_and_conference_east;
                } else {
                    nameRes = R.string.stage_and_conference_all;
                }
                // A section is open when the next item carries the same conference code. At the
                // last position there is no next item, so that section reads as closed.
                final boolean hasNextTeams = position + 1 < getItemCount() && this.items.get(position + 1).value == item.value;
                final SectionViewHolder.DividerStyle style;
                if(item.value == 3) {
                    style = SectionViewHolder.DividerStyle.PERSISTENT_DEVIDERS;
                } else {
                    style = SectionViewHolder.DividerStyle.DEFAULT;
                }
                ((SectionViewHolder) holder).bindResource(nameRes, hasNextTeams, style);
            }
            break;
            case 1: {
                final Team[] teams;
                if(item.value == 1) {
                    teams = this.westTeams;
                } else {
                    teams = this.eastTeams;
                }
                ((TeamsViewHolder) holder).bind(teams, this.selectedTeamId, this.tournament.isPercentPointsScored());
            }
            break;
            case 2: {
                ((SpacerViewHolder) holder).setDividerVisible(this.tournament.isPercentPointsScored());
            }
            break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case 0:
                // Each header gets cycleSpacing as its tap callback, so toggling works from the
                // holder's current adapter position.
                return new SectionViewHolder(parent, holder -> cycleSpacing(holder));
            case 1:
                return new TeamsViewHolder(parent);
            case 2:
                return new SpacerViewHolder(parent);
        }
        throw new UnexpectedEnumValueError();
    }

    private void cycleSpacing(RecyclerView.ViewHolder holder) {
        // A position of -1 (NO_POSITION) means the holder no longer maps to a list item, so the
        // tap is ignored.
        final int position = holder.getAdapterPosition();
        if(position > -1) {
            final Item item = this.items.get(position);
            // Open section: remove the item after the header and refresh the header so it redraws
            // as closed. Example: tapping the west header at 2 with west teams at 3 removes item
            // 3.
            if(position + 1 < getItemCount() && this.items.get(position + 1).value == item.value) {
                this.items.remove(position + 1);
                notifyItemRemoved(position + 1);
                notifyItemChanged(position);
            } else {
                // Closed section: reinsert the item it owns, a teams row for west or east and a
                // spacer for the all-conference header, then refresh the header.
                switch(this.items.get(position).value) {
                    case 1:
                        this.items.add(position + 1, new Item(1, 1));
                        break;
                    case 2:
                        this.items.add(position + 1, new Item(1, 2));
                        break;
                    case 3:
                        this.items.add(position + 1, new Item(2, 3));
                        break;
                    default:
                        throw new AssertionError();
                }
                notifyItemInserted(position + 1);
                notifyItemChanged(position);
            }
        }
    }
}
