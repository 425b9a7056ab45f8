/*
 * Draws a border of fixed width and colour around each run of visible rows that form a group. Team
 * news rows group only with team news, and translation rows group with rows of any translation
 * type. onDraw walks the children in layout order, widening a frame while the run continues. It
 * draws the border when a child breaks the run and again after the last child. A border width of
 * zero draws nothing.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.screens.game.review.entities.ItemType;

final class GroupDecoration extends RecyclerView.ItemDecoration {

    private final int mBorderSize;
    private final Paint mBorderPaint = new Paint();

    public GroupDecoration(int borderSize, @ColorInt int color) {
        mBorderSize = borderSize;
        mBorderPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mBorderSize == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Integer.MIN_VALUE marks both that no group is open and that an edge has not been
        // recorded.
        long currentGroup = Long.MIN_VALUE;
        int frameL = Integer.MIN_VALUE;
        int frameT = Integer.MIN_VALUE;
        int frameR = Integer.MIN_VALUE;
        int frameB = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int position = holder.getAdapterPosition();
            int itemType = holder.getItemViewType();
            // A team news or translation child of another group closes the open group before
            // starting its own.
            if ((itemType == ItemType.TEAM_NEWS.toInt() || isTranslationType(itemType))
                    && currentGroup != Long.MIN_VALUE && !isSameGroup((int) currentGroup, itemType)) {
                drawBorderIfNeeded(c, frameL, frameT, frameR, frameB, mBorderSize, mBorderPaint);
                currentGroup = Long.MIN_VALUE;
                frameL = Integer.MIN_VALUE;
                frameT = Integer.MIN_VALUE;
                frameR = Integer.MIN_VALUE;
                frameB = Integer.MIN_VALUE;
            }
            // Opens a group, or extends the open one, for a team news or translation child that
            // matches it. Any other child closes the group in the else branch.
            if ((currentGroup == Long.MIN_VALUE
                    || isSameGroup((int) currentGroup, itemType))
                    && (itemType == ItemType.TEAM_NEWS.toInt() || isTranslationType(itemType)))
            {
                // The latest child's type replaces the group type. Among translation rows this is
                // harmless, because a translation group accepts any translation type.
                currentGroup = itemType;
                frameL = view.getLeft();
                frameR = view.getRight();
                // Top and bottom edges are recorded only where the adapter neighbour lies outside
                // the group, and position 0 always records its top edge. A group cut off by
                // scrolling therefore gets no line on that side.
                if (position >= 0) {
                    // Runs only for a holder with an adapter position. A holder without one adds
                    // just its left and right edges.
                    if (position == adapter.getItemCount() - 1
                            || !isSameGroup(itemType, adapter.getItemViewType(position + 1))) {
                        frameB = view.getBottom();
                    }
                    if (position == 0 || !isSameGroup(itemType, adapter.getItemViewType(position - 1))) {
                        frameT = view.getTop();
                    }
                }
            } else {
                // A child outside any group, or not matching the open one, draws the pending
                // border and resets the frame.
                drawBorderIfNeeded(c, frameL, frameT, frameR, frameB, mBorderSize, mBorderPaint);
                currentGroup = Long.MIN_VALUE;
                frameL = Integer.MIN_VALUE;
                frameT = Integer.MIN_VALUE;
                frameR = Integer.MIN_VALUE;
                frameB = Integer.MIN_VALUE;
            }
        }
        // Draws a group that is still open after the last visible child.
        drawBorderIfNeeded(c, frameL, frameT, frameR, frameB, mBorderSize, mBorderPaint);
    }

    private static boolean isTranslationType(int type) {
        return type == ItemType.TRANSLATION_EVENT.toInt()
                || type == ItemType.TRANSLATION_STATE.toInt()
                || type == ItemType.TRANSLATION_COMMENT.toInt();
    }

    /**
     * With TEAM_NEWS first, the result is true only for TEAM_NEWS. With any other first type, the
     * result is whether the second is a translation type. For example, (TRANSLATION_EVENT,
     * TRANSLATION_COMMENT) gives true.
     */
    private static boolean isSameGroup(int type, int secondType) {
        if (type == ItemType.TEAM_NEWS.toInt()) {
            return type == secondType;
        }
        return isTranslationType(secondType);
    }

    private static void drawBorderIfNeeded(Canvas c, int l, int t, int r, int b, int borderSize, Paint borderPaint) {
        // Nothing is drawn when no group was recorded, because MIN_VALUE minus MIN_VALUE is 0. The
        // frame is widened by the border on each side. For example, l=10, r=110 and border 2 give
        // lines from 8 to 112, with side strips at 8–10 and 110–112. Top and bottom lines sit just
        // outside t and b.
        if (r - l > 0) {
            l -= borderSize;
            r += borderSize;
            if (t != Integer.MIN_VALUE) {
                c.drawRect(l, t - borderSize, r, t, borderPaint);
            }
            if (b != Integer.MIN_VALUE) {
                c.drawRect(l, b, r, b + borderSize, borderPaint);
            }
            // Left
            int frameTop = Math.max(t, 0);
            // A missing top edge starts the side strips at 0, and a missing bottom edge runs them
            // to the canvas height, so a group cut off by scrolling shows open sides.
            int frameBottom = b == Integer.MIN_VALUE ? c.getHeight() : b;
            c.drawRect(l, frameTop, l + borderSize, frameBottom, borderPaint);
            // Right
            c.drawRect(r - borderSize, frameTop, r, frameBottom, borderPaint);
        }
    }
}
