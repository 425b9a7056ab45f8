/*
 * Draws a frame around each run of consecutive REGULAR rows in a RecyclerView backed by
 * PlayersAdapter. onDraw walks the attached children in order, tracking the horizontal extent of
 * the current run and, where visible, its top and bottom. Each finished run goes to
 * drawBorderIfNeeded when a non-REGULAR row or the end of the children is reached.
 * Integer.MIN_VALUE marks an edge that is not known, such as a run that continues past the top or
 * bottom of the visible area.
 */
package ru.vellanix.apps.khl.screens.club.players;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class BorderDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /**
     * Thickness of each frame side in canvas pixels; the frame is drawn outside the rows' left and
     * right edges and above and below the run.
     */
    private final int mBorderSize;

    public BorderDecoration(int backgroundColor, int borderSize) {
        mBorderSize = borderSize;
        mPaint.setColor(backgroundColor);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Рамка рисуется вокруг каждой группы подряд идущих игроков.
        int startTop = parent.getChildCount();
        final RecyclerView.Adapter adapter = parent.getAdapter();
        // Sentinel for an unknown coordinate; drawBorderIfNeeded compares against
        // Integer.MIN_VALUE directly, so the two must stay equal.
        final int noViewType = Integer.MIN_VALUE;
        int startX = noViewType;
        int endX = noViewType;
        int startY = noViewType;
        int endY = noViewType;
        for (int i = 0; i < startTop; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            final int itemViewType = viewHolder.getItemViewType();
            if (itemViewType == PlayersAdapter.REGULAR) {
                startX = parent.getChildAt(i).getLeft();
                endX = parent.getChildAt(i).getRight();
                final int adapterPosition = viewHolder.getAdapterPosition();
                // Position 0 gets neither edge; NO_POSITION (-1) also fails this test, so a row
                // being removed leaves the edges unset.
                if (adapterPosition > 0) {
                    // Нарисовать верхнюю границу
                    int header = adapter.getItemViewType(adapterPosition - 1);
                    if (header == PlayersAdapter.HEADER) {
                        startY = parent.getChildAt(i).getTop();
                    }
                    // Нарисовать нижнюю границу
                    if (adapterPosition != adapter.getItemCount() - 1 &&
                            adapter.getItemViewType(adapterPosition + 1) == PlayersAdapter.REGULAR) {
                        // The next item is also a player, so the run continues and its bottom
                        // stays unknown for now.
                        continue;
                    }
                    endY = parent.getChildAt(i).getBottom();
                }
            } else {
                // A non-player row ends the current run; the coordinates are then reset so the
                // next run starts fresh.
                drawBorderIfNeeded(c, startX, startY, endX, endY, mBorderSize, mPaint);
                startX = noViewType;
                startY = noViewType;
                endX = noViewType;
                endY = noViewType;
            }
        }
        // Flushes the last run; if its bottom row is off-screen, endY is still the sentinel and
        // the sides extend to the canvas height.
        drawBorderIfNeeded(c, startX, startY, endX, endY, mBorderSize, mPaint);
    }

    private static void drawBorderIfNeeded(Canvas c, int startX, int startY, int endX, int endY, int borderSize, Paint paint) {
        // Skips runs never started, where both X values are the sentinel and the difference is
        // zero. Example: left 16, right 300 and borderSize 2 give a frame spanning x 14 to 302.
        if (endX - startX > 0) {
            startX -= borderSize;
            endX += borderSize;

            // Нарисовать верхнюю границу
            if (startY != Integer.MIN_VALUE) {
                c.drawRect(startX, startY - borderSize, endX, startY, paint);
            }
            // Нарисовать нижнюю границу
            if (endY != Integer.MIN_VALUE) {
                c.drawRect(startX, endY, endX, endY + borderSize, paint);
            }
            // Нарисовать левую границу
            startY = Math.max(startY, 0);
            endY = endY == Integer.MIN_VALUE ? c.getHeight() : endY;
            c.drawRect(startX, startY, startX + borderSize, endY, paint);
            // Нарисовать правую границу
            c.drawRect(endX - borderSize, startY, endX, endY, paint);
        }
    }
}
