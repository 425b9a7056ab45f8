/*
 * Adds vertical spacing around club list rows and draws a horizontal divider from the theme
 * between two adjacent team rows. The divider is drawn once into a bitmap the width of the canvas
 * and reused until the width changes. Header rows get no divider and no bottom spacing, and no
 * divider follows the last visible child. Row types are told apart by comparing view types with
 * TeamsAdapter.ItemType.REGULAR.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceUtils;

import ru.vellanix.apps.khl.R;

class TeamDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * Kept at least 1, so the bitmap is at least 2 px tall; an odd intrinsic height such as 3
     * gives halfHeight 1 and a 2 px bitmap.
     */
    private final int halfHeight;
    private final int dividerWidth;
    private final int spacing;
    private Bitmap dividerBitmap;
    /**
     * -1 forces the first drawDivider call to build the bitmap.
     */
    private int cachedWidth = -1;

    TeamDividerDecoration(Context context) {
        Resources resources = context.getResources();
        /* Theme attribute holding the divider drawable. */
        divider = ResourceUtils.resolveDrawable(context, R.attr.dividerHorizontal);
        halfHeight = Math.max(divider.getIntrinsicHeight() / 2, 1);
        dividerWidth = divider.getIntrinsicWidth();
        spacing = (int) resources.getDimension(R.dimen.item_spacing);
    }

    private Bitmap createDividerBitmap(int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, halfHeight * 2,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // A drawable without an intrinsic width is stretched across the whole width.
        int tileWidth = dividerWidth > 0 ? dividerWidth : width;
        for (int i = 0; i < width; i += tileWidth) {
            divider.setBounds(i, 0, i + tileWidth, canvas.getHeight());
            divider.draw(canvas);
        }
        return bitmap;
    }

    private void drawDivider(Canvas canvas, int top) {
        int width = canvas.getWidth();
        // The bitmap is rebuilt only when the canvas width changes.
        if (cachedWidth != width || dividerBitmap == null) {
            dividerBitmap = createDividerBitmap(width);
            cachedWidth = width;
        }

        // Centred in the gap: child bottom 100, halfHeight 1, spacing 8 draw the bitmap from y=107.
        int offset = top + spacing - halfHeight;
        canvas.drawBitmap(dividerBitmap, 0f, offset, null);
    }

    private static boolean isRegularItem(View child, RecyclerView parent) {
        // Uses the view type the adapter reports, so it must stay matched with
        // TeamsAdapter.getItemViewType.
        int itemType = parent.getChildViewHolder(child).getItemViewType();
        return itemType == TeamsAdapter.ItemType.REGULAR.ordinal();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean regularItem = isRegularItem(view, parent);
        int bottom = regularItem ? spacing : 0;
        // Every row gets spacing above it and team rows also get it below, so two team rows sit 2
        // × spacing apart and drawDivider centres the divider in that gap.
        outRect.set(0, spacing, 0, bottom);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Runs after the children are drawn, so the divider sits above the row contents.
        int childCount = parent.getChildCount();
        final int lastItemIndex = childCount - 1;

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (!isRegularItem(child, parent)) {
                /* We don't draw dividers for division titles. */
                continue;
            } else if (i == lastItemIndex) {
                /* We don't draw divider for last item. */
                continue;
            }

            // i is below lastItemIndex here, so child i + 1 exists.
            View next = parent.getChildAt(i + 1);
            if (isRegularItem(next, parent)) {
                /* Because we only draw dividers only between items of same type. */
                drawDivider(canvas, child.getBottom());
            }
        }
    }
}
