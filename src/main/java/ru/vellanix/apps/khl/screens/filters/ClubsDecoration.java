/*
 * Decorates the clubs list with spacing around items and a dotted divider under team rows, made by
 * tiling one drawable into a cached bitmap line. The layout mode is read once, at construction. In
 * landscape the decoration follows the two-column rows of ClubsAdapterLand, with a gutter between
 * the columns and dividers only between rows of the same section. Otherwise it handles a single
 * column and compares view types with ClubsAdapter's REGULAR ordinal. getItemOffsets reserves the
 * margins in which drawDivider places each line.
 */
package ru.vellanix.apps.khl.screens.filters;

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
import ru.vellanix.apps.khl.screens.filters.ClubsAdapterLand.ItemType;
import ru.vellanix.apps.khl.utils.Utils;
import resources.ResourceUtils;

class ClubsDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDividerElement;
    private final int mWidth;
    private final int mHalfHeight;
    private final int mVerticalMargin;
    private final int mHorizontalMargin;
    private boolean mIsLandOrientation;

    ClubsDecoration(Context context) {
        final Resources resources = context.getResources();
        mDividerElement = ResourceUtils.resolveDrawable(context, R.attr.dotDividerElement);
        // Kept at least 1, so the bitmap is at least 2 px tall. An intrinsic height of 5 gives 2
        // and a 4 px line, while 1 gives 0, which is raised to 1.
        mHalfHeight = Math.max(mDividerElement.getIntrinsicHeight() / 2, 1);
        mWidth = mDividerElement.getIntrinsicWidth();
        mVerticalMargin = (int) resources.getDimension(R.dimen.filters_item_vertical_margin);
        mHorizontalMargin = (int) resources.getDimension(R.dimen.filters_horizontal_margin);
        mIsLandOrientation = Utils.isLandscapeOrientation(context);
    }

    public void onDrawOverPort(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int count = lm.getChildCount();
        int innerLast = count - 1;
        for (int i = 0; i < count; i++) {
            View child = lm.getChildAt(i);
            if (!isRegularItem(child, parent)) {
                continue;
            }

            // A divider is drawn only when the next laid-out child is also regular, so none
            // appears before a header or below the last child.
            if (i < innerLast) {
                View nextChild = lm.getChildAt(i + 1);
                if (isRegularItem(nextChild, parent)) {
                    drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
                }
            }
        }
    }

    public void onDrawOverLand(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int count = lm.getChildCount();
        // Children alternate left, right on each line. The cell below a left item is two children
        // on, and the child after a right item is the next line's left cell or a header. Stopping
        // two children before the end keeps both lookups in range.
        int innerLast = count - 2;
        for (int i = 0; i < innerLast; i++) {
            View child = lm.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            ItemType type = getType(child, parent);
            switch (type) {
                case REGULAR_L:
                    if (getType(lm.getChildAt(i + 2), parent) != ItemType.HEADER) {
                        drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
                    }
                    break;
                case REGULAR_R:
                    if (getType(lm.getChildAt(i + 1), parent) != ItemType.HEADER) {
                        drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mIsLandOrientation) {
            onDrawOverLand(c, parent, state);
        } else {
            onDrawOverPort(c, parent, state);
        }
    }

    public void getItemOffsetsPort(@NonNull Rect outRect, @NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int bottomOffset = isRegularItem(childView, parent) ? mVerticalMargin : 0;
        outRect.set(0, mVerticalMargin, 0, bottomOffset);
    }

    public void getItemOffsetsLand(@NonNull Rect outRect, @NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ItemType type = getType(childView, parent);
        if (type == ItemType.REGULAR_L) {
            // Left cells get a right margin and right cells a left margin, which leaves a gutter
            // twice mHorizontalMargin wide. Headers get only top spacing.
            outRect.set(0, mVerticalMargin, mHorizontalMargin, mVerticalMargin);
        } else if (type == ItemType.REGULAR_R) {
            outRect.set(mHorizontalMargin, mVerticalMargin, 0, mVerticalMargin);
        } else {
            outRect.set(0, mVerticalMargin, 0, 0);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View childView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mIsLandOrientation) {
            getItemOffsetsLand(outRect, childView, parent, state);
        } else {
            getItemOffsetsPort(outRect, childView, parent, state);
        }
    }

    private int mCachedLineWidth = -1;
    private Bitmap mCachedLine;

    private void drawDivider(Canvas c, int leftOffset, int bottom, int width) {
        // The bitmap is rebuilt only when the child width changes.
        if (mCachedLineWidth != width || mCachedLine == null) {
            mCachedLine = createLine(width);
            mCachedLineWidth = width;
        }
        // Places the line's top edge one vertical margin plus half the line height below the
        // child's bottom, within the gap reserved by the item offsets.
        final int topOffset = bottom + mHalfHeight + mVerticalMargin;
        c.drawBitmap(mCachedLine, leftOffset, topOffset, null);
    }

    private Bitmap createLine(int width) {
        final Bitmap bitmap = Bitmap.createBitmap(width, mHalfHeight * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Tiles the drawable every mWidth pixels; the last tile may be clipped by the bitmap edge.
        for (int x = 0; x < width; x += mWidth) {
            mDividerElement.setBounds(x, 0, x + mWidth, canvas.getHeight());
            mDividerElement.draw(canvas);
        }
        return bitmap;
    }

    private static ItemType getType(View child, RecyclerView parent) {
        int viewType = parent.getChildViewHolder(child).getItemViewType();
        return ItemType.values()[viewType];
    }

    private static boolean isRegularItem(View child, RecyclerView parent) {
        return parent.getChildViewHolder(child).getItemViewType() == ClubsAdapter.ItemType.REGULAR.ordinal();
    }

}
