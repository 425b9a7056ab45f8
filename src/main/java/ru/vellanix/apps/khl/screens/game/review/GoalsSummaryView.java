/*
 * Shows the game's goals as a table under a goals header, one GoalRowView per goal. bindGoals
 * sorts the event's goal array by time, then adds or removes rows so the row count matches the
 * goal count, then binds each row. Existing rows are reused instead of rebuilt. Column stretching
 * is set once in init; the second column stretches only when the screen is not small.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.Arrays;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.EventAction;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

import app.game.GameItem;

final class GoalsSummaryView extends HeaderLinearLayout {

    private TableLayout goalsTable;

    public GoalsSummaryView(Context context) {
        super(context);
        init();
    }

    private void bindGoals(GameItem gameItem) {
        EventAction[] goals = gameItem.event.getGoals();
        // The array from getGoals is sorted in place, latest time first.
        Arrays.sort(goals,
                (goal1, goal2) -> AppUtils.compareDescending(goal1.getTime(), goal2.getTime()));
        int currentGoalsCount = goalsTable.getChildCount();
        if (goals.length != currentGoalsCount) {
            int diff = Math.abs(goals.length - currentGoalsCount);
            // New rows are added at the end. The table's first row gets a plain white background
            // and every later row the divider background, so an existing first row stays white
            // when more rows are added.
            if (goals.length > currentGoalsCount) {
                for (int i = 0; i < diff; i++) {
                    View child = new GoalRowView(getContext());
                    child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) getResources().getDimension(R.dimen.text_row_height)));
                    if (goalsTable.getChildCount() == 0) {
                        child.setBackgroundResource(android.R.color.white);
                    } else {
                        child.setBackgroundResource(R.drawable.item_with_divider_bg);
                    }
                    goalsTable.addView(child);
                }
            } else {
                // Extra rows are removed from the end, which keeps the first rows and their
                // backgrounds.
                goalsTable.removeViews(goals.length, diff);
            }
        }
        int childCount = goalsTable.getChildCount();
        // rows are filled in reverse order of the sorted goals
        for (int i = 0; i < childCount; i++) {
            View view = goalsTable.getChildAt(i);
            if (view instanceof GoalRowView) {
                // Reading the descending array from the back puts times in ascending order. For
                // goals at 300, 120 and 60 seconds, sorted to [300, 120, 60], row 0 gets 60 and
                // row 2 gets 300.
                EventAction goal = goals[childCount - i - 1];
                GoalRowView goalRowView = (GoalRowView) view;
                goalRowView.bind(goal, gameItem.event);
            }
        }
    }

    private void init() {
        setHeaderTitle(R.string.goals);
        // The negative spacing pulls the table up by the item padding.
        setHeaderBottomSpacing(-(int) getResources().getDimension(R.dimen.matchday_item_padding));
        goalsTable = new TableLayout(getContext());
        boolean isPhone = AppUtils.isSmallScreen(getContext());
        if (!isPhone) {
            goalsTable.setColumnStretchable(1, true);
        }
        goalsTable.setColumnStretchable(2, true);
        goalsTable.setColumnShrinkable(2, true);
        goalsTable.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(goalsTable);
        goalsTable.setBackgroundResource(R.drawable.item_with_divider_and_shadow_bg);
    }

    /**
     * Any input that is not a GameItem is ignored.
     */
    public void bind(Object item) {
        if (item instanceof GameItem) {
            bindGoals((GameItem) item);
        }
    }
}
