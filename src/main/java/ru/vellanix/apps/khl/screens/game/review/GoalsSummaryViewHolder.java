/*
 * Wraps a GoalsSummaryView as a RecyclerView item, created full width and as tall as its content,
 * and hands the item's game item to it on bind.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.items.GoalsSummaryItem;

final class GoalsSummaryViewHolder extends RecyclerView.ViewHolder {

    private final GoalsSummaryView goalsSummaryView;

    public GoalsSummaryViewHolder(ViewGroup parent) {
        super(createGoalsSummaryView(parent));
        // itemView is the view built by createGoalsSummaryView, so this cast always holds.
        this.goalsSummaryView = (GoalsSummaryView) itemView;
    }

    private static View createGoalsSummaryView(ViewGroup parent) {
        Context context = parent.getContext();
        GoalsSummaryView goalsSummaryView = new GoalsSummaryView(context);
        goalsSummaryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return goalsSummaryView;
    }

    public void bind(GoalsSummaryItem item) {
        goalsSummaryView.bind(item.getGameItem());
    }
}
