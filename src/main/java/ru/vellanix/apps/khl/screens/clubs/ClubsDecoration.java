/*
 * Adds vertical spacing around club list rows and draws a dotted divider between two consecutive
 * regular rows, never next to headers. The divider is a bitmap tiled from the theme's
 * dotDividerElement drawable across the full canvas width; it is cached and rebuilt only when that
 * width changes. getItemOffsets and drawDivider share mPadding, so the line lands in the gap below
 * a row.
 */
package ru.vellanix.apps.khl.screens.clubs;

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

class ClubsDecoration extends RecyclerView.ItemDecoration {

    private final int mPadding;

    private final Drawable mDividerElement;

    private final int mHalfHeight;

    private final int mWidth;

    private Bitmap mCachedLine;

    private int mCachedLineWidth = -1;

    ClubsDecoration(Context context) {
        final Resources res = context.getResources();
        mDividerElement = ResourceUtils.resolveDrawable(context, R.attr.dotDividerElement);
        // At least 1, so the bitmap height of 2 * mHalfHeight is never zero; e.g. an intrinsic
        // height of 1 gives 0 and is raised to 1.
        mHalfHeight = Math.max(mDividerElement.getIntrinsicHeight() / 2, 1);
        mWidth = mDividerElement.getIntrinsicWidth();
        mPadding = (int) res.getDimension(R.dimen.filters_item_vertical_margin);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Each visible child is checked against the next one; the last visible child has no
        // on-screen neighbour and gets no line.
        final int lastIndex = childCount - 1;
        for (int index = 0; index < childCount; index++) {
            final View child = parent.getChildAt(index);
            if (isRegularItem(child, parent)) {
                if (index < lastIndex) {
                    final View next = parent.getChildAt(index + 1);
                    if (isRegularItem(next, parent)) {
                        final int y = child.getBottom();
                        drawDivider(c, y);
                    }
                }
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int bottom = isRegularItem(view, parent) ? mPadding : 0;
        // Every row gets top padding; only regular rows get bottom padding, which is the gap the
        // divider is drawn into.
        outRect.set(0, mPadding, 0, bottom);
    }

    private static boolean isRegularItem(View view, RecyclerView parent) {
        return parent.getChildViewHolder(view).getItemViewType() == ClubsAdapter.ItemType.REGULAR.ordinal();
    }

    private void drawDivider(Canvas parent, int y) {
        final int width = parent.getWidth();
        if (mCachedLineWidth != width || mCachedLine == null) {
            mCachedLine = createLine(width);
            mCachedLineWidth = width;
        }
        // Shifts the line below the row by its bottom padding plus half its height; e.g. bottom
        // 200, padding 8, half-height 2 puts the 4 px line's top at 210.
        y += mHalfHeight + mPadding;
        parent.drawBitmap(mCachedLine, 0, y, null);
    }

    private Bitmap createLine(int width) {
        final Bitmap bitmap = Bitmap.createBitmap(width, mHalfHeight * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Tiles the element from left to right at its intrinsic width; the last tile can run past
        // the bitmap's edge and is clipped.
        for (int i = 0; i < width; i += mWidth) {
            mDividerElement.setBounds(i, 0, (i + mWidth), canvas.getHeight());
            mDividerElement.draw(canvas);
        }
        return bitmap;
    }
}
