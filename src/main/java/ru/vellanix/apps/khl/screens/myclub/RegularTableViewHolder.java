/*
 * Shows an Item.Table's championship standings in a ChampionshipTableView that forms the whole
 * row, passing the table's teamId on to the view.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.widgets.championship.ChampionshipTableView;

final class RegularTableViewHolder extends RecyclerView.ViewHolder {
    private final ChampionshipTableView mChampionshipTableView;

    RegularTableViewHolder(ViewGroup parentView) {
        super(new ChampionshipTableView(parentView.getContext(), true));
        // The cast holds because the constructor passes this view as itemView.
        mChampionshipTableView = (ChampionshipTableView) itemView;
    }

    void bind(Item.Table tableItem) {
        mChampionshipTableView.bind(tableItem.championship,
                tableItem.teamId,
                3);
    }
}
