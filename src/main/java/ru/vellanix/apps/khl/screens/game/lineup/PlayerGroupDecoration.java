/*
 * Draws a filled frame around each run of consecutive player-pair rows, and pads those rows
 * sideways so the frame's side bars fit. onDraw walks the attached children in order, opens a
 * frame at a run's first row, and paints it at the run's last row through drawBorderIfNeeded. A
 * run cut off by the screen edge keeps that side open, and its side bars then reach the canvas
 * edge.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ItemType;

final class PlayerGroupDecoration extends RecyclerView.ItemDecoration {

    /**
     * Marks a side of mBorderRect as unknown; drawBorderIfNeeded tests for the same
     * Integer.MIN_VALUE.
     */
    private static final int NO_TYPE = Integer.MIN_VALUE;

    private final int mBorderSize;

    private final Rect mBorderRect = new Rect();
    private final Paint mBorderPaint = new Paint();

    public PlayerGroupDecoration(int borderSize, int borderColor) {
        mBorderSize = borderSize;
        mBorderPaint.setColor(borderColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.Adapter<?> adapter = parent.getAdapter();
        final int itemType = parent.getChildViewHolder(view).getItemViewType();

        // Only player-pair rows get this inset, which makes room for the side bars painted in
        // onDraw.
        if (itemType == ItemType.PLAYER_PAIR.ordinal()) {
            outRect.left = mBorderSize;
            outRect.right = mBorderSize;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        final int childCount = parent.getChildCount();

        final RecyclerView.Adapter<?> adapter = parent.getAdapter();

        // Start with no open run; if no player-pair child appears, left equals right and the final
        // draw paints nothing.
        mBorderRect.set(NO_TYPE, NO_TYPE, NO_TYPE, NO_TYPE);

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            final int position = viewHolder.getAdapterPosition();
            final int itemType = viewHolder.getItemViewType();

            if (itemType != ItemType.PLAYER_PAIR.ordinal() || position == RecyclerView.NO_POSITION) {
                continue;
            }

            // Neighbour types come from the adapter, not the attached children, so a run
            // continuing off screen still counts as continuing.
            final int typeBefore = (position == 0) ? Integer.MIN_VALUE : adapter.getItemViewType(position - 1);
            final int typeAfter = (position == adapter.getItemCount() - 1) ? Integer.MIN_VALUE : adapter.getItemViewType(position + 1);

            mBorderRect.left = child.getLeft();
            mBorderRect.right = child.getRight();

            // The previous item is not a player pair, so this row opens a run; a run begun above
            // the screen leaves top unset.
            if (typeBefore != ItemType.PLAYER_PAIR.ordinal()) {
                mBorderRect.top = child.getTop();
            }

            if (typeAfter != ItemType.PLAYER_PAIR.ordinal()) {
                mBorderRect.bottom = child.getBottom();

                final boolean drawed = drawBorderIfNeeded(c, mBorderPaint, mBorderSize, mBorderRect.left, mBorderRect.top, mBorderRect.right, mBorderRect.bottom);
                if (drawed) {
                    // Clear after painting so the call after the loop cannot paint this run twice.
                    mBorderRect.set(NO_TYPE, NO_TYPE, NO_TYPE, NO_TYPE);
                }
            }
        }

        // Paints a run still open after the last visible child, whose bottom is unset because it
        // continues below.
        drawBorderIfNeeded(c, mBorderPaint, mBorderSize, mBorderRect.left, mBorderRect.top, mBorderRect.right, mBorderRect.bottom);
    }

    private static boolean drawBorderIfNeeded(final @NonNull Canvas canvas, final @NonNull Paint paint, final int borderSize, final int left, final int top, final int right, final int bottom) {

        Objects.requireNonNull(canvas, "canvas is marked non-null but is null");
        Objects.requireNonNull(paint, "paint is marked non-null but is null");

        final int width = right - left;

        // An all-sentinel rect gives width zero.
        if (width <= 0) {
            return false;
        }

        // Draw top
        if (top != Integer.MIN_VALUE) {
            // Horizontal bars reach borderSize past each side to fill the corners beside the side
            // bars.
            canvas.drawRect(left - borderSize, top - borderSize, right + borderSize, top, paint);
        }

        // Draw bottom
        if (bottom != Integer.MIN_VALUE) {
            canvas.drawRect(left - borderSize, bottom, right + borderSize, bottom + borderSize, paint);
        }

        // Example: left 10, right 110, border 2, top unset, bottom 300 gives a bottom bar from x 8
        // to 112 and side bars from y 0 to 300.
        final int globalTop = Math.max(top, 0);
        final int globalBottom = bottom == Integer.MIN_VALUE ? canvas.getHeight() : bottom;

        // Draw left
        canvas.drawRect(left - borderSize, globalTop, left, globalBottom, paint);

        // Draw right
        canvas.drawRect(right, globalTop, right + borderSize, globalBottom, paint);

        return true;
    }
}
