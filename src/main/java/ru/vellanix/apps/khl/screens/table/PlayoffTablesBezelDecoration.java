/*
 * Draws a border around each run of consecutive pair rows in the playoff list, painted beneath the
 * item views. onDraw walks the visible children in order: pair rows supply the left and right
 * edges, and also the top or bottom edge when the run starts right after a header or ends at a
 * non-pair item or the list end. Each header row, and the end of the loop, flushes the collected
 * box to drawBezelIfNeeded and resets it. An edge left at Integer.MIN_VALUE means that end of the
 * run is off screen, so the side lines run to the canvas edge instead.
 */
package ru.vellanix.apps.khl.screens.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class PlayoffTablesBezelDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mSize;

    public PlayoffTablesBezelDecoration(int borderColor, int borderWidth) {

        mSize = borderWidth;

        mPaint = new Paint();
        mPaint.setColor(borderColor);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int children = parent.getChildCount();
        // Integer.MIN_VALUE marks an edge not yet found; drawBezelIfNeeded uses it to skip the top
        // or bottom line and to stretch the sides.
        int l = Integer.MIN_VALUE;
        int t = Integer.MIN_VALUE;
        int r = Integer.MIN_VALUE;
        int b = Integer.MIN_VALUE;
        final RecyclerView.Adapter adapter = parent.getAdapter();

        for (int i = 0; i < children; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);

            if (holder.getItemViewType() == PlayoffTablesItem.TYPE_PAIR) {

                // Translation is added so the border follows rows that are being moved, for
                // example while animating.
                int translationX = (int) child.getTranslationX();
                l = translationX + child.getLeft();
                r = translationX + child.getRight();

                final int position = holder.getAdapterPosition();

                // A top or bottom edge is taken only for positions above 0, since the check reads
                // the item at position - 1.
                if (position > 0) {
                    int translationY = (int) child.getTranslationY();
                    // Top line
                    if (adapter.getItemViewType(position - 1) == PlayoffTablesItem.TYPE_HEADER) {
                        // Only the run's first pair sets the top; later pairs in the run leave it
                        // unchanged.
                        t = translationY + child.getTop();
                    }
                    // Bottom line
                    if (position == adapter.getItemCount() - 1 || adapter.getItemViewType(position + 1) != PlayoffTablesItem.TYPE_PAIR) {
                        // The end check comes before position + 1 is read, so the last item never
                        // looks past the adapter.
                        b = translationY + child.getBottom();
                    }
                }

            } else {
                // The current child is a header. Draw a bezel (if needed)
                drawBezelIfNeeded(c, l, t, r, b, mSize, mPaint);

                // Reset
                l = Integer.MIN_VALUE;
                t = Integer.MIN_VALUE;
                r = Integer.MIN_VALUE;
                b = Integer.MIN_VALUE;
            }
        }

        // Flushes the run still open when the last visible children are pairs.
        drawBezelIfNeeded(c, l, t, r, b, mSize, mPaint);
    }


    private static void drawBezelIfNeeded(Canvas c, int l, int t, int r, int b, int size, Paint p) {

        // The width is positive only once a pair row has set l and r; after a reset both are
        // MIN_VALUE and nothing is drawn.
        if (r - l > 0) {
            // The box grows by size on each side so the lines sit outside the rows, e.g. l=20,
            // r=300, size=2 gives horizontal lines from 18 to 302.
            l -= size;
            r += size;
            // Draw a top bezel
            if (t != Integer.MIN_VALUE) {
                c.drawRect(l, t - size, r, t, p);
            }
            // Draw a bottom bezel
            if (b != Integer.MIN_VALUE) {
                c.drawRect(l, b, r, b + size, p);
            }

            // A missing top becomes 0 and a missing bottom becomes the canvas height, so side
            // lines reach the screen edge when that end of the run is scrolled away.
            t = Math.max(t, 0);
            b = (b == Integer.MIN_VALUE) ? c.getHeight() : b;

            // Draw side bezels
            c.drawRect(l, t, l + size, b, p);
            c.drawRect(r - size, t, r, b, p);
        }
    }
}
