/*
 * Row holder whose whole item view is a StandingsTable, stretched to the list width and wrapping
 * its height; bind passes the teams, highlighted id and percent flag straight to it.
 */
package app.playoffs;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Team;
import standings.StandingsTable;

class TeamsViewHolder extends RecyclerView.ViewHolder {
    private final StandingsTable teamsView;

    TeamsViewHolder(ViewGroup parent) {
        super(new StandingsTable(parent.getContext()));
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        teamsView = (StandingsTable) itemView;
    }

    public void bind(Team[] teams, int selectedTeamId, boolean pointScoredPercentage) {
        teamsView.setTeams(teams, selectedTeamId, 1073741823, pointScoredPercentage);
    }
}
