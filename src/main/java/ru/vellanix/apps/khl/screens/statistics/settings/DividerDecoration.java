/*
 * Draws a dotted divider, tiled from a theme drawable, along the bottom of each visible row, and
 * pads every row horizontally. The tiled strip is rendered into a bitmap once and reused by every
 * later draw.
 */
package ru.vellanix.apps.khl.screens.statistics.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

class DividerDecoration extends RecyclerView.ItemDecoration {

    private Bitmap mDividerCache;
    private int mPadding;
    private Drawable mDividerElement;

    public DividerDecoration(Context context) {
        mPadding = (int) context.getResources().getDimension(R.dimen.toolbar_padding_right);
        mDividerElement = ResourceUtils.resolveDrawable(context, R.attr.dotDividerElement);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Stops one short of the child count, so the last visible child gets no divider under it.
        for (int i = 0, size = parent.getChildCount() - 1; i < size; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int left = child.getLeft();
            int width = child.getWidth();
            drawDivider(c, left, top, width);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds only horizontal insets. No space is reserved for the divider, so it is drawn over
        // the top of the next row.
        outRect.set(mPadding, 0, mPadding, 0);
    }

    private void drawDivider(Canvas c, int left, int top, int width) {
        Bitmap divider = mDividerCache;
        // The cache is built from the width of the first child drawn and is not rebuilt when later
        // widths differ.
        if (divider == null) {
            divider = createDivider(width, mDividerElement);
            mDividerCache = divider;
        }
        c.drawBitmap(divider, left, top, null);

    }

    private Bitmap createDivider(int width, Drawable dividerElement) {

        Bitmap bitmap = Bitmap.createBitmap(width, dividerElement.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final int dw = dividerElement.getIntrinsicWidth();
        final int dh = dividerElement.getIntrinsicHeight();
        Canvas dividerCanvas = new Canvas(bitmap);
        // Tiles the element from left to right. The last tile may run past the bitmap edge and is
        // clipped. Example: width 100 and element width 8 draw tiles at 0, 8, and so on up to 96.
        for (int i = 0; i < width; i += dw) {
            dividerElement.setBounds(i, 0, i + dw, dh);
            dividerElement.draw(dividerCanvas);
        }
        return bitmap;
    }
}
