/*
 * Row holder for a regular-season table. createView builds a header container with a
 * ChampionshipView child, and the constructor finds that child again by id. bind then fills the
 * table and the header title from a RegularSummaryItem.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.screens.game.review.entities.RegularSummaryItem;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

final class RegularSummaryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated once per process and shared by every holder, so the lookup in the constructor
     * matches the id set in createView.
     */
    private static final int TABLE_VIEW_ID = View.generateViewId();

    private final HeaderLinearLayout mContainer;
    private final ChampionshipView mTableView;

    public RegularSummaryViewHolder(ViewGroup parent) {
        // createView must be static because it runs as the super argument, before any instance
        // field exists.
        super(createView(parent));
        mContainer = (HeaderLinearLayout) itemView;
        mTableView = itemView.findViewById(TABLE_VIEW_ID);
    }

    public void bind(final RegularSummaryItem item) {
        mTableView.setData(item.getTable(), item.getTargetTeam1Id(), item.getTargetTeam2Id());

        mContainer.setHeaderTitle(item.getTitleResId());
    }

    private static View createView(ViewGroup parent) {
        final Context ctx = parent.getContext();

        final HeaderLinearLayout container = new HeaderLinearLayout(ctx);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ChampionshipView view = new ChampionshipView(ctx);
        view.setId(TABLE_VIEW_ID);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

}
