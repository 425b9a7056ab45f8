/*
 * Shows a game's goals as rows of a table under a header titled with the goals string. display
 * acts only on a GameItem and ignores any other object. Each display sorts the goals by time, adds
 * or removes rows until the row count equals the goal count, reusing existing rows, and then fills
 * each row from one goal and the game's event.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.Arrays;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.EventAction;
import ru.vellanix.apps.khl.screens.game.GameItem;
import ru.vellanix.apps.khl.screens.game.ObjectDisplay;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

final class GoalsView extends HeaderLinearLayout implements ObjectDisplay {

    private TableLayout mTableLayout;

    public GoalsView(Context context) {
        super(context);
        init();
    }

    public GoalsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoalsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setHeaderTitle(R.string.game_goals);
        // The negative header spacing pulls the table up by the bezel size, tucking it under the
        // header.
        float bezel = getResources().getDimension(R.dimen.group_bezel);
        setHeaderBottomSpacing(-(int) bezel);
        mTableLayout = new TableLayout(getContext());
        // Column 2 always stretches and shrinks, which absorbs width changes. Column 1 also
        // stretches when the device is not a phone.
        if (!Utils.isPhone(getContext())) {
            mTableLayout.setColumnStretchable(1, true);
        }
        mTableLayout.setColumnStretchable(2, true);
        mTableLayout.setColumnShrinkable(2, true);
        mTableLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mTableLayout);
        mTableLayout.setBackgroundResource(R.drawable.group_background);
    }

    @Override
    public void display(Object object) {
        if (object instanceof GameItem) {
            GameItem gameItem = (GameItem) object;
            displayItem(gameItem);
        }
    }

    private void displayItem(GameItem gameItem) {
        EventAction[] goals = gameItem.event.getGoals();
        // Sorts the array returned by getGoals in place, by time, with Utils.compareInverse.
        Arrays.sort(goals, (o1, o2) -> Utils.compareInverse(o1.getTime(), o2.getTime()));
        int childCount = mTableLayout.getChildCount();
        if (goals.length != childCount) {
            int difference = Math.abs(goals.length - childCount);
            if (goals.length > childCount) {
                for (int i = 0; i < difference; i++) {
                    GoalsItemView itemView = new GoalsItemView(getContext());
                    float size = getResources().getDimension(R.dimen.game_goals_item_size);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) size));
                    // Only a row added to an empty table gets the white background; every later
                    // row gets the item background. Rows kept from earlier calls keep whatever
                    // background they were given.
                    if (mTableLayout.getChildCount() == 0) {
                        itemView.setBackgroundResource(android.R.color.white);
                    } else {
                        itemView.setBackgroundResource(R.drawable.goals_item_background);
                    }
                    mTableLayout.addView(itemView);
                }
            } else {
                // Drops rows from the end. For example, 5 rows and 3 goals removes the rows at
                // indexes 3 and 4.
                mTableLayout.removeViews(goals.length, difference);
            }
        }
        childCount = mTableLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mTableLayout.getChildAt(i);
            if (!(view instanceof GoalsItemView)) {
                continue;
            }
            GoalsItemView itemView = (GoalsItemView) view;
            // Rows show the sorted array in reverse. With 3 goals, row 0 shows goals[2] and row 2
            // shows goals[0]. The index stays in range because the row count was just made equal
            // to the goal count.
            EventAction goal = goals[childCount - i - 1];
            itemView.display(goal, gameItem.event);
        }
    }
}
