/*
 * Spaces the video list rows and draws a dotted divider between neighbouring non-header rows.
 * getItemOffsets gives headers only side padding and drops the vertical gap on the side of a row
 * that touches a header. onDrawOver then skips any pair that includes a header. The divider is
 * built by tiling one themed drawable across a bitmap that is cached and rebuilt only when the
 * canvas width changes.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class VideoDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One divider tile, repeated horizontally mWidth pixels apart.
     */
    private final Drawable mDividerElement;
    /**
     * Kept at least 1 so the divider bitmap is never zero pixels tall; a 5 px tile gives 2, and so
     * a 4 px bitmap.
     */
    private final int mHalfHeight;
    private final int mWidth;
    private final int mPadding;

    private Bitmap mCachedLine;
    /**
     * Starts at -1 so the first draw always builds the bitmap.
     */
    private int mCachedLineWidth = -1;

    public VideoDividerDecoration(Context context) {
        Resources res = context.getResources();
        mDividerElement = ResourceUtils.resolveDrawable(context, R.attr.dotDividerElement);
        mHalfHeight = Math.max(mDividerElement.getIntrinsicHeight() / 2, 1);
        mWidth = mDividerElement.getIntrinsicWidth();
        mPadding = (int) res.getDimension(R.dimen.calendar_item_vertical_margin);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // Visits each adjacent pair of visible children, so the last child gets no divider below
        // it.
        for (int i = 0, lastIndex = childCount - 1; i < lastIndex; i++) {
            View currentChild = parent.getChildAt(i);
            if (currentChild instanceof VideoHeaderView || parent.getChildAt(i + 1) instanceof VideoHeaderView) {
                continue;
            }
            // The vertical position is drawDivider's start value; it adds the offsets that place
            // the line below the row.
            drawDivider(c, currentChild.getBottom() - mPadding / 2);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        // Headers get only side padding, so they sit directly against the rows they introduce.
        if (view instanceof VideoHeaderView) {
            outRect.set(mPadding, 0, mPadding, 0);
        } else {
            int itemPosition = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();
            // View type 0 is the header type, so a row right after a header gets no top gap; the
            // first row has no row above it and keeps the padding.
            if (itemPosition > 0 && adapter.getItemViewType(itemPosition - 1) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = mPadding;
            }
            // Likewise, a row just before a header has no bottom gap, while the last row keeps its
            // padding.
            if (itemPosition < adapter.getItemCount() - 1 && adapter.getItemViewType(itemPosition + 1) == 0) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = mPadding;
            }
            outRect.left = mPadding;
            outRect.right = mPadding;
        }
    }

    private void drawDivider(Canvas canvas, int startY) {
        final int width = canvas.getWidth();
        // Building the bitmap is the costly part, so it is reused until the width changes, for
        // example after a rotation.
        if (mCachedLineWidth != width || mCachedLine == null) {
            mCachedLine = createLine(width);
            mCachedLineWidth = width;
        }
        // For padding 16 and half height 2, startY is bottom - 8, and the line is drawn at bottom
        // - 8 + 2 + 16 + 8, which is 18 px below the row.
        canvas.drawBitmap(mCachedLine, mPadding, startY + mHalfHeight + mPadding + mPadding / 2, null);
    }

    private Bitmap createLine(int width) {
        // The bitmap is the canvas width less padding on both sides; the loop still tiles the full
        // width, and tiles beyond the bitmap are clipped.
        Bitmap bitmap = Bitmap.createBitmap(width - mPadding * 2, mHalfHeight * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int x = 0; x < width; x += mWidth) {
            mDividerElement.setBounds(x, 0, x + mWidth, canvas.getHeight());
            mDividerElement.draw(canvas);
        }
        return bitmap;
    }
}
