/*
 * A table of standings that shows a small window of a ranked team list around one or two
 * highlighted teams. Child 0 is treated as the header from the inflated layout, and data row r
 * lives at child r + 1. Each bind first resizes the table to 3 or 7 data rows and finds the target
 * indices. It then works out a start index and count with clampStart and clampCount and fills rows
 * through bindRange. bindRange marks the target teams as activated and clears rows it has no data
 * for.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableLayout;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.ListUtils;

public final class ChampionshipView extends TableLayout {
    public ChampionshipView(Context context) {
        super(context);
        this.init();
    }

    public ChampionshipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    /**
     * Keeps exactly 3 or 7 data rows plus the header. For example, 8 children and wide == false
     * give n = 3 - 8 + 1 = -4, so four rows are removed.
     */
    private void adjustRowCount(boolean wide) {
        int n = (wide ? 7 : 3) - getChildCount() + 1;
        if (n > 0) {
            this.addRows(n);
        } else if (n < 0) {
            this.removeRows(-n);
        }
    }

    private void addRows(int n) {
        for (int i = 0; i < n; ++i) {
            this.addView(new StandingsRowView(this.getContext()));
        }
    }

    /**
     * Shifts a window that would run past the end of the list back so it ends at the last item,
     * without going below 0. For example, size 10, index 8 and maxCount 3 give n = 2 and a start
     * of max(0, 8 - 3 + 2) = 7, so the window holds items 7, 8 and 9.
     */
    private static int clampStart(int index, int size, int maxCount) {
        int n = size - index;
        return n < maxCount && index > 0 ? Math.max(0, index - maxCount + n) : index;
    }

    private void bindRow(int row, int place, Team data, boolean activated) {
        final StandingsRowView view = (StandingsRowView) this.getChildAt(row + 1);
        if (data == null) {
            view.clear();
        } else {
            view.bind(place, data);
            view.setActivated(activated);
        }
    }

    private void clearRow(int row) {
        final StandingsRowView view = (StandingsRowView) this.getChildAt(row + 1);
        view.showPlaceholders();
    }

    /**
     * Binds count items from startIndex into consecutive rows from targetRow. The place shown is
     * the 1-based list index, because startIndex is incremented before it is passed. Any remaining
     * rows up to targetRow + dstCount are cleared through a null bind.
     */
    private void bindRange(List<Team> data, int targetRow, int startIndex, int count, int dstCount, int targetId1, int targetId2) {
        int endIndex = startIndex + count;

        int row = targetRow;
        for (; startIndex < endIndex; ++row) {
            Team item = data.get(startIndex);
            int id = item.getId();
            boolean activated = id == targetId1 || id == targetId2;
            bindRow(row, ++startIndex, item, activated);
        }
        for (int endRow = targetRow + dstCount; row < endRow; ++row) {
            this.bindRow(row, 0, null, false);
        }
    }

    /**
     * Count of items left from index, capped at maxCount. For example, size 2 and index 0 with a
     * cap of 3 give 2, and bindRange then clears the third row.
     */
    private static int clampCount(int index, int size, int maxCount) {
        return Math.min(maxCount, size - index);
    }

    private void init() {
        this.setOrientation(HORIZONTAL);
        this.setColumnStretchable(1, true);
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_championship_table, this, true);
    }

    private void removeRows(int n) {
        this.removeViews(1, n);
    }

    /**
     * Shows 3 rows, starting one above the target so that it sits in the middle when possible. For
     * example, a target at index 5 gives rows for places 5, 6 and 7, and a target at index 0
     * starts at 0. When the target is not found, all three rows are cleared.
     */
    public void bindTop(List<Team> data, int targetId1) {
        this.adjustRowCount(false);
        int i = ListUtils.indexOfMatch(data, it -> ((Team) it).getId() == targetId1);
        if (i > -1) {
            int r = Math.max(0, i - 1);
            r = clampStart(r, data.size(), 3);
            int m = clampCount(r, data.size(), 3);
            this.bindRange(data, 0, r, m, 3, targetId1, Integer.MIN_VALUE);
        } else {
            this.bindRange(data, 0, 0, 0, 3, targetId1, Integer.MIN_VALUE);
        }
    }

    /**
     * Seven-row view of two teams. If either team is missing, it falls back to bindTop for the
     * other team, which shrinks the table back to 3 rows.
     */
    public void bindAround(List<Team> data, int targetId1, int targetId2) {
        this.adjustRowCount(true);
        int i1 = ListUtils.indexOfMatch(data, it -> ((Team) it).getId() == targetId1);
        if (i1 < 0) {
            this.bindTop(data, targetId2);
        } else {
            int i2 = ListUtils.indexOfMatch(data, it -> ((Team) it).getId() == targetId2);
            if (i2 < 0) {
                this.bindTop(data, targetId1);
                return;
            }

            int a;
            int b;
            if (i1 <= i2) {
                a = i1;
                b = i2;
            } else {
                a = i2;
                b = i1;
            }

            int d = b - a;
            // Both teams fit in one 7-row window, so the window is centred on the gap between
            // them. For example, a = 4 and b = 6 give d = 2 and r = 4 - 5/2 = 2, so the window
            // holds indices 2 to 8.
            if (d < 7) {
                int r = a - (7 - d) / 2;
                r = Math.max(0, r);
                r = clampStart(r, data.size(), 7);
                int m = clampCount(r, data.size(), 7);
                this.bindRange(data, 0, r, m, 7, targetId1, targetId2);
            } else {
                // When the teams are too far apart, the table is split: rows 0 to 2 go around the
                // first team, row 3 shows placeholders, and rows 4 to 6 start one above the second
                // team, clamped to the list end.
                int r = Math.max(0, a - 1);
                this.bindRange(data, 0, r, 3, 3, targetId1, targetId2);
                this.clearRow(3);
                r = b - 1;
                r = clampStart(r, data.size(), 3);
                this.bindRange(data, 4, r, 3, 3, targetId2, targetId1);
            }

        }
    }
}
