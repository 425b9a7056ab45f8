/*
 * Draws a dotted divider above each list row after the first whose tournament item has a year, and
 * insets every row horizontally by a margin. The line is built by tiling a themed drawable across
 * a bitmap as wide as the canvas minus both margins. That bitmap is kept in mCachedLine and
 * rebuilt only when the canvas width differs from mCachedLineWidth, so repeated frames at one
 * width reuse a single bitmap.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

public final class TournamentDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDividerElement;
    private final int mWidth;
    private final int mHalfHeight;
    private final int mPadding;
    // Линия разделителя кэшируется по ширине канваса
    private Bitmap mCachedLine;
    /**
     * -1 matches no real canvas width, so the first drawDivider call always builds the line.
     */
    private int mCachedLineWidth = -1;

    public TournamentDividerDecoration(final Context context) {
        final Resources res = context.getResources();
        mDividerElement = ResourceUtils.resolveDrawable(context, R.attr.dotDividerElement);
        // Floored at 1 so the line bitmap is at least 2 pixels tall; an intrinsic height of 1, or
        // -1 for a drawable with no intrinsic size, gives 0 here and is raised to 1.
        mHalfHeight = Math.max((mDividerElement.getIntrinsicHeight() / 2), 1);
        mWidth = mDividerElement.getIntrinsicWidth();
        mPadding = (int)res.getDimension(R.dimen.tournament_item_margin);
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // The cast assumes the list's adapter is a TournamentAdapter.
        final TournamentAdapter adapter = (TournamentAdapter)parent.getAdapter();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            // The position > 0 test below also skips children that have no adapter position (-1).
            // Among the rest, only rows whose tournament item has a year get a line, drawn at the
            // child's top edge.
            final int position = parent.getChildAdapterPosition(child);
            if (position > 0) {                                         // Рисуем разделитель для всех элементов кроме первого
                if (adapter.getTournamentItem(position).getYear() != null) {
                    drawDivider(c, child.getTop());
                }
            }
        }
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Each row gets the same left and right inset, matching the x offset used when the line
        // bitmap is drawn.
        outRect.set(mPadding, 0, mPadding, 0);
    }

    private void drawDivider(final Canvas canvas, final int top) {
        final int width = canvas.getWidth();
        // The line is rebuilt whenever the canvas width differs from the one it was built for, and
        // also when no bitmap exists yet.
        if (mCachedLineWidth != width || mCachedLine == null) {
            mCachedLine = createLine(width);
            mCachedLineWidth = width;
        }
        canvas.drawBitmap(mCachedLine, mPadding, top, null);
    }

    private Bitmap createLine(final int width) {
        // For example, a canvas 1080 wide with a padding of 16 gives a 1048-pixel bitmap; it is
        // drawn at x 16, so it ends 16 pixels before the right edge.
        final int realWidth = width - (2 * mPadding);
        final Bitmap result = Bitmap.createBitmap(realWidth, mHalfHeight * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        int pos = 0;
        // Copies of the element are laid side by side every mWidth pixels, starting at x 0, and
        // each copy is stretched to the bitmap's height.
        while (pos < width) {
            mDividerElement.setBounds(pos, 0, pos + mWidth, canvas.getHeight());
            mDividerElement.draw(canvas);
            pos += mWidth;
        }

        return result;
    }
}
