/*
 * Binds a playoff pair into a CollapsibleHeaderView row: the header title takes the pair's name,
 * and the PlayoffPairView the adapter added as child 1 receives the pair.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.club.screens.ClubUtils.NamedPlayoffPair;
import app.playoff.PlayoffPairView;

class PlayoffViewHolder extends RecyclerView.ViewHolder {
    PlayoffViewHolder(View itemView) {
        super(itemView);
    }

    void bindPlayoffs(NamedPlayoffPair namedPlayoffPair) {
        CollapsibleHeaderView headerView = (CollapsibleHeaderView)itemView;
        headerView.setHeaderTitle(namedPlayoffPair.getName());

        PlayoffPairView playoffPairView = (PlayoffPairView)headerView.getChildAt(1);
        playoffPairView.bind(namedPlayoffPair.getPair(), value -> null);
    }
}
