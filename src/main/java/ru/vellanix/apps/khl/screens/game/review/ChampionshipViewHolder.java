/*
 * A list row that wraps a standings table in a titled header container and fills it from a
 * regular-season summary item. The view tree is built in code, and the table is found again by a
 * shared generated id.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.RegularSummaryItem;

import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

final class ChampionshipViewHolder extends RecyclerView.ViewHolder {


    /**
     * Generated once when the class loads and shared by every holder, so createView and the
     * constructor agree on the id used to find the table.
     */
    private static final int viewId = View.generateViewId();

    private static View createView(ViewGroup parent) {
        final Context ctx = parent.getContext();
        final HeaderLinearLayout header = new HeaderLinearLayout(ctx);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final View view = new ChampionshipView(ctx);
        view.setId(viewId);
        header.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }

    private final HeaderLinearLayout header;
    private final ChampionshipView championshipView;

    public ChampionshipViewHolder(ViewGroup parent) {
        super(createView(parent));
        this.header = (HeaderLinearLayout) itemView;
        this.championshipView = itemView.findViewById(viewId);
    }

    /**
     * Passes both target ids, so the table shows the 7-row window around the two teams, or falls
     * back to 3 rows when one of them is missing from the table.
     */
    public void bind(RegularSummaryItem summaryItem) {
        championshipView.bindAround(
                summaryItem.getTable(),
                summaryItem.getTargetTeam1Id(),
                summaryItem.getTargetTeam2Id()
        );
        header.setHeaderTitle(summaryItem.getTitleResId());
    }
}
