/*
 * Builds the division standings list as header, team table and spacer items. Each header item
 * carries its division's teams, and the teams row that follows reads them from there. setData
 * lists the selected team's division first, then the others in their given order, and always
 * appends a glossary header and spacer keyed by a sentinel name. A header tap toggles the item
 * right after it, and a section counts as open when the next item has the same name.
 */
package app.playoffs;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ArrayUtils;

final class DivisionTableAdapter extends BaseStandingsAdapter {

    // viewType: 0 - summary, 1 - teams, 2 - spacer
    private static class Item {

        private int viewType;
        private String name;
        private Team[] teams;

        Item(int viewType, String name, Team[] teams) {
            this.viewType = viewType;
            this.name = name;
            this.teams = teams;
        }
    }

    /**
     * The teams item holds no teams of its own; onBindViewHolder takes them from the header
     * directly above.
     */
    private static void addDivision(DivisionTableHolder division, List destination) {
        destination.add(new Item(0, division.getName(), division.getTable()));
        destination.add(new Item(1, division.getName(), null));
    }

    private final ArrayList<Item> items = new ArrayList<>(6);

    private int selectedTeamId;
    private Tournament tournament;

    @Override
    public void setData(final Season season, final Tournament tournament, final int selectedTeamId) {
        this.items.clear();
        ResultTables resultTables = season.getTables();
        if(resultTables != null) {
            DivisionTableHolder[] divisions = resultTables.getDivisions();
            if(divisions != null) {
                DivisionTableHolder selectedDivision = null;
                if(selectedTeamId != Integer.MIN_VALUE) {
                    // containsTeam skips divisions with no table, so no division is picked when
                    // the selected team appears in none of them.
                    selectedDivision = ArrayUtils.findFirst(divisions, division -> containsTeam(division, selectedTeamId));
                }
                if(selectedDivision != null) {
                    addDivision(selectedDivision, this.items);
                }
                for(DivisionTableHolder division : divisions) {
                    // Reference comparison skips only the selected division already added; when
                    // none was selected, every division passes and all are added in order.
                    if(division !=  selectedDivision) {
                        addDivision(division, this.items);
                    }
                }
            }
        }
        // The sentinel name marks the glossary section; binding compares against it to swap in the
        // localized all-conference title and persistent dividers.
        this.items.add(new Item(0, "FAKE_GLOSSARY_DIVISION", null));
        this.items.add(new Item(2, "FAKE_GLOSSARY_DIVISION", null));
        this.selectedTeamId = selectedTeamId;
        this.tournament = tournament;
        notifyDataSetChanged();
    }

    private boolean containsTeam(DivisionTableHolder division, int teamId) {
        return division.getTable() != null && ArrayUtils.containsMatch(division.getTable(), team -> team.getId() == teamId);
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
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, int position) {
        final Item item = this.items.get(position);
        switch(item.viewType) {
            case 0: {
                final boolean glossary = AppUtils.areEqual(item.name, "FAKE_GLOSSARY_DIVISION");
                final String name;
                if(glossary) {
                    name = holder.itemView.getResources().getString(R.string.stage_and_conference_all);
                } else {
                    name = item.name;
                }
                // Example: with items [A header, A teams, B header], the A header sees A next and
                // binds as open, while B at the end binds as closed.
                final boolean hasNextTeams = position + 1 < getItemCount() && AppUtils.areEqual(item.name, this.items.get(position + 1).name);
                final SectionViewHolder.DividerStyle style;
                if(glossary) {
                    style = SectionViewHolder.DividerStyle.PERSISTENT_DEVIDERS;
                } else {
                    style = SectionViewHolder.DividerStyle.DEFAULT;
                }
                ((SectionViewHolder) holder).bind(name, hasNextTeams, style);
            }
            break;
            case 1: {
                // Relies on each teams row sitting directly under its header, which setData and
                // toggleGlossary both keep.
                final Team[] teams = this.items.get(position - 1).teams;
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
                return new SectionViewHolder(parent, holder -> toggleGlossary(holder));
            case 1:
                return new TeamsViewHolder(parent);
            case 2:
                return new SpacerViewHolder(parent);
        }
        throw new AssertionError();
    }

    private void toggleGlossary(RecyclerView.ViewHolder holder) {
        // -1 means the holder no longer maps to a list item, so the tap is dropped.
        final int position = holder.getAdapterPosition();
        if(position > -1) {
            final Item item = this.items.get(position);
            // Open: remove the item after the header (teams or spacer) and refresh the header.
            if(position + 1 < getItemCount() && AppUtils.areEqual(item.name, this.items.get(position + 1).name)) {
                this.items.remove(position + 1);
                notifyItemRemoved(position + 1);
                notifyItemChanged(position);
            } else {
                // The glossary header is last once its spacer is removed, so appending puts the
                // spacer at position + 1, matching the notification below.
                if(AppUtils.areEqual(item.name, "FAKE_GLOSSARY_DIVISION")) {
                    this.items.add(new Item(2, "FAKE_GLOSSARY_DIVISION", null));
                } else {
                    this.items.add(position + 1, new Item(1, item.name, null));
                }
                notifyItemInserted(position + 1);
                notifyItemChanged(position);
            }
        }
    }
}
