/*
 * Draws a thin frame around each run of consecutive player-pair rows: a line of height inset above
 * the run's first row and below its last, plus side bars of width inset from top to bottom.
 * getItemOffsets reserves that inset at the left and right of every player-pair row so the bars
 * sit beside the row. onDraw walks the visible children and collects the run's left, right, top
 * and bottom in the shared bounds rect. It calls drawDivider when a run ends, and once more after
 * the loop for a run still open at the bottom of the screen.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.screens.game.lineup.entities.ItemType;

final class LineUpDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused across draws. Each side holds Integer.MIN_VALUE while not yet known, which
     * drawDivider treats as lying beyond the screen edge.
     */
    private final Rect bounds = new Rect();
    private final int inset;
    private final Paint paint = new Paint();

    public LineUpDividerDecoration(int inset, int color) {
        this.inset = inset;
        paint.setColor(color);
    }

    /**
     * Returns false and draws nothing when right minus left is zero or less, which covers the
     * all-MIN_VALUE reset state. Example: inset 8, left 40, right 1040, top 100, bottom 500 draws
     * (32,92,1048,100) above, (32,500,1048,508) below, and bars (32,100,40,500) and
     * (1040,100,1048,500).
     */
    private static boolean drawDivider(Canvas canvas, Paint paint, int inset, int left, int top, int right, int bottom) {
        if (canvas == null) {
            throw new NullPointerException("canvas is marked non-null but is null");
        }
        if (paint == null) {
            throw new NullPointerException("paint is marked non-null but is null");
        }
        if (right - left > 0) {
            int outerLeft = left - inset;
            int outerRight = right + inset;
            // An unset top means the run began above the visible area, so no top line is drawn;
            // the same holds for an unset bottom below.
            if (top != Integer.MIN_VALUE) {
                canvas.drawRect((float) outerLeft, (float) (top - inset), (float) outerRight, (float) top, paint);
            }
            if (bottom != Integer.MIN_VALUE) {
                canvas.drawRect((float) outerLeft, (float) bottom, (float) outerRight, (float) (bottom + inset), paint);
            }
            // An unset top becomes 0 and an unset bottom becomes the canvas height, so the bars of
            // a run cut by the screen edge reach that edge.
            int max = Math.max(top, 0);
            if (bottom == Integer.MIN_VALUE) {
                bottom = canvas.getHeight();
            }
            canvas.drawRect((float) outerLeft, (float) max, (float) left, (float) bottom, paint);
            canvas.drawRect((float) right, (float) max, (float) outerRight, (float) bottom, paint);
            return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only player-pair rows get side offsets; the frame's side bars are drawn in this space.
        if (parent.getChildViewHolder(view).getItemViewType() == ItemType.PLAYER_PAIR.ordinal()) {
            rect.left = inset;
            rect.right = inset;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int previousType;
        int nextType;
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        Rect rect = this.bounds;
        // Start each draw with no open run.
        rect.set(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(childAt);
            int adapterPosition = holder.getAdapterPosition();
            // Rows without an adapter position are left out of every run.
            if (holder.getItemViewType() == ItemType.PLAYER_PAIR.ordinal() && adapterPosition != RecyclerView.NO_POSITION) {
                if (adapterPosition == 0) {
                    previousType = Integer.MIN_VALUE;
                }
                else {
                    previousType = adapter.getItemViewType(adapterPosition - 1);
                }
                int lastPosition = adapter.getItemCount() - 1;
                if (adapterPosition == lastPosition) {
                    nextType = Integer.MIN_VALUE;
                }
                else {
                    nextType = adapter.getItemViewType(adapterPosition + 1);
                }
                this.bounds.left = childAt.getLeft();
                this.bounds.right = childAt.getRight();
                // A row whose predecessor is also a pair keeps the top already recorded. If that
                // predecessor is off screen, top stays MIN_VALUE and the bars start at 0.
                if (previousType != ItemType.PLAYER_PAIR.ordinal()) {
                    this.bounds.top = childAt.getTop();
                }
                // The run closes at a row whose next row is not a pair, or at the last item. The
                // frame is drawn and the bounds reset for the next run.
                if (nextType != ItemType.PLAYER_PAIR.ordinal()) {
                    this.bounds.bottom = childAt.getBottom();
                    if (drawDivider(canvas, this.paint, this.inset, this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom)) {
                        this.bounds.set(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                }
            }
        }
        // A run that continues below the last visible child still has bottom MIN_VALUE and is
        // drawn down to the canvas height. With no open run, left and right are MIN_VALUE and
        // nothing is drawn.
        drawDivider(canvas, this.paint, this.inset, this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
    }
}
