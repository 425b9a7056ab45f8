/*
 * Shows a standings table for a MyClubItem.Table. Each bind passes the item's teams and team id,
 * with the fixed arguments 3 and false.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import standings.StandingsTable;

final class RosterViewHolder extends RecyclerView.ViewHolder {

    private final StandingsTable view;

    RosterViewHolder(ViewGroup parent) {
        super(new StandingsTable(parent.getContext(), true));
        view = (StandingsTable) itemView;
    }

    void bind(MyClubItem.Table item) {
        view.setTeams(item.teams, item.teamId, 3, false);
    }
}
