/*
 * Holds an ExpandableBlock that contains a ChampionshipTableView; bind sets the block's header
 * title and fills the table with the teams, passing the given team's id.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.championship.ChampionshipTableView;

class ChampionshipItemHolder extends RecyclerView.ViewHolder {

    ChampionshipItemHolder(View itemView) {
        super(itemView);
    }

    void bind(int titleId, Team[] teams, Team myTeam) {
        final ExpandableBlock block = (ExpandableBlock) itemView;
        block.setHeaderTitle(titleId);
        // Expects the table at child index 1 of the block; the adapter adds it with addView right
        // after creating the block.
        final ChampionshipTableView championshipTable = (ChampionshipTableView) block.getChildAt(1);
        championshipTable.bind(teams, myTeam.getId(), 3);
    }
}
