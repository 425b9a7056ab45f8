/*
 * Wraps a ChampionshipTableView built in code as a RecyclerView row, and on bind forwards the Team
 * array and the target team id to it.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.widgets.championship.ChampionshipTableView;

class ChampionshipTableHolder extends RecyclerView.ViewHolder {

    private final ChampionshipTableView mChampionshipTableView;

    private ChampionshipTableHolder(View itemView) {
        super(itemView);
        // The item view is the table view itself; the constructor is private and only create calls
        // it, so this cast holds.
        mChampionshipTableView = (ChampionshipTableView) itemView;
    }

    public void bind(Team[] teams, int targetTeamId) {
        // The third argument is the same fixed value, Integer.MAX_VALUE >> 1 (1073741823), for
        // every table.
        mChampionshipTableView.bind(teams, targetTeamId, Integer.MAX_VALUE >> 1);
    }

    static ChampionshipTableHolder create(@NonNull ViewGroup parent) {
        final ChampionshipTableView view = new ChampionshipTableView(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the table fills the list width and takes
        // its own height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ChampionshipTableHolder(view);
    }
}
