/*
 * Draws rectangular outlines around runs of adjacent list rows that form one group. Team-news rows
 * group with each other, and the translation event, state and comment rows group together. onDraw
 * walks the visible children from top to bottom, tracking the left, right, top and bottom edges of
 * the open run. When a run ends it draws the frame and resets the edges. A top or bottom edge is
 * recorded only where the adapter's neighbouring item belongs to another group, so a run cut off
 * by the screen edge gets side lines reaching the canvas edge instead.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.feed.items.ItemType;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ItemGroupDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint dividerPaint = new Paint();

    public ItemGroupDecoration(int dividerWidth, int dividerColor) {
        this.dividerWidth = dividerWidth;
        dividerPaint.setColor(dividerColor);
    }

    /**
     * Draws each line outside the given bounds by strokeWidth. With no open run, left and right
     * are both Integer.MIN_VALUE, so the width is 0 and nothing is drawn. A missing top or bottom
     * skips that horizontal line, and the side lines then run to 0 or to the canvas height.
     */
    private static void drawGroupRect(final Canvas c, int left, int top, int right, int bottom, int strokeWidth, Paint paint) {
        int width = right - left;
        if (width > 0) {
            int leftE = left - strokeWidth;
            int rightE = right + strokeWidth;
            if (top != Integer.MIN_VALUE) {
                c.drawRect(leftE, top - strokeWidth, rightE, top, paint);
            }
            if (bottom != Integer.MIN_VALUE) {
                c.drawRect(leftE, bottom, rightE, bottom + strokeWidth, paint);
            }
            top = Math.max(top, 0);
            bottom = bottom == Integer.MIN_VALUE ? c.getHeight() : bottom;
            c.drawRect(leftE, top, left, bottom, paint);
            c.drawRect(right, top, rightE, bottom, paint);
        }
    }

    /**
     * Not symmetric: when type1 is team news, only another team-news type matches. For any other
     * type1, the match depends only on type2 being a translation type.
     */
    private static boolean isSameGroup(int type1, int type2) {
        if (type1 == ItemType.TEAM_NEWS.getOrdinal()) {
            return type1 == type2;
        }
        return isTranslationType(type2);
    }

    private static boolean isTranslationType(int type) {
        return type == ItemType.TRANSLATION_EVENT.getOrdinal()
                || type == ItemType.TRANSLATION_STATE.getOrdinal()
                || type == ItemType.TRANSLATION_COMMENT.getOrdinal();
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {

        // A zero divider width turns the decoration off.
        if (dividerWidth == 0) {
            return;
        }

        final int childCount = parent.getChildCount();
        final RecyclerView.Adapter adapter = parent.getAdapter();

        // Long.MIN_VALUE means that no run is open, and it can never equal an int view type.
        long prevType = Long.MIN_VALUE;
        int topDivider = Integer.MIN_VALUE;
        int bottomDivider = Integer.MIN_VALUE;
        int leftAdj = Integer.MIN_VALUE;
        int rightAdj = Integer.MIN_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
            final int position = vh.getAdapterPosition();
            final int viewType = vh.getItemViewType();

            final boolean groupable = viewType == ItemType.TEAM_NEWS.getOrdinal() || isTranslationType(viewType);
            // A groupable child of another group closes the open group before starting its own.
            if (groupable && prevType != Long.MIN_VALUE && !isSameGroup((int) prevType, viewType)) {
                drawGroupRect(c, leftAdj, topDivider, rightAdj, bottomDivider, dividerWidth, dividerPaint);
                prevType = Long.MIN_VALUE;
                topDivider = Integer.MIN_VALUE;
                bottomDivider = Integer.MIN_VALUE;
                leftAdj = Integer.MIN_VALUE;
                rightAdj = Integer.MIN_VALUE;
            }

            // True when this row can start a run or continue the open one. Rows of any other type
            // fall through to close the run.
            final boolean canGroup = (prevType == Long.MIN_VALUE
                    || isSameGroup((int) prevType, viewType))
                    && (viewType == ItemType.TEAM_NEWS.getOrdinal() || isTranslationType(viewType));
            if (canGroup) {
                prevType = viewType;
                // These are overwritten by every row in the run, so the frame uses the horizontal
                // edges of its last visible row.
                leftAdj = child.getLeft();
                rightAdj = child.getRight();

                // Position 0 has no previous neighbour, so prevPos never goes below 0.
                // NO_POSITION (-1) is skipped.
                if (position >= 0) {
                    final int nextPos = position + 1;
                    // The bottom edge is set only on the last adapter item or where the next item
                    // is in another group. The position check comes first, so nextPos is never
                    // read past the end.
                    if (position == adapter.getItemCount() - 1 || !isSameGroup(viewType, adapter.getItemViewType(nextPos))) {
                        bottomDivider = child.getBottom();
                    }
                    final int prevPos = position - 1;
                    if (position == 0 || !isSameGroup(viewType, adapter.getItemViewType(prevPos))) {
                        topDivider = child.getTop();
                    }
                }
            } else {
                // reset item type
                prevType = Long.MIN_VALUE;

                // A row that cannot group closes any open run. When nothing is open, drawGroupRect
                // draws nothing because the width is 0.
                drawGroupRect(c, leftAdj, topDivider, rightAdj, bottomDivider, dividerWidth, dividerPaint);
                topDivider = Integer.MIN_VALUE;
                bottomDivider = Integer.MIN_VALUE;
                leftAdj = Integer.MIN_VALUE;
                rightAdj = Integer.MIN_VALUE;
            }
        }
        // Closes the run still open after the last visible child. If that run continues below the
        // screen, bottom is still MIN_VALUE, so the sides run to the canvas bottom.
        drawGroupRect(c, leftAdj, topDivider, rightAdj, bottomDivider, dividerWidth, dividerPaint);
    }

}
