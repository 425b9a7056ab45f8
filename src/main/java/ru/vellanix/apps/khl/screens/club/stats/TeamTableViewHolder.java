/*
 * Binds a standings row: the header takes the title resource, and the StandingsTable at child 1
 * receives the teams, the current team's id, the constant 3 and the points flag.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import standings.StandingsTable;

import ru.vellanix.apps.khl.model.Team;

class TeamTableViewHolder extends RecyclerView.ViewHolder {
    TeamTableViewHolder(View itemView) {
        super(itemView);
    }

    void bindTables(int titleId, Team[] teams, Team currentTeam, boolean isPercentPointsScored){
        CollapsibleHeaderView headerView = (CollapsibleHeaderView)itemView;
        headerView.setHeaderTitle(titleId);

        StandingsTable table = (StandingsTable)headerView.getChildAt(1);
        table.setTeams(teams, currentTeam.getId(), 3, isPercentPointsScored);
    }
}
