/*
 * Sets each card's margins in the club list by its view type. The spacing comes from a dimension
 * resource, and the divider height is 1.5dp converted to pixels for the screen's density. Type 0
 * gets side margins only, and types 2 to 7 get the offsets of their branches. Type 1 and unknown
 * types leave outRect as it was passed in.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int dividerHeight;

    SpacingItemDecoration(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        spacing = (int) context.getResources().getDimension(2131165969);
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, metrics);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.r0(view);

        if (holder == null) {
            // With no holder, no offsets are set for this view.
            return;
        }

        int type = holder.getItemViewType();
        // Example: a spacing of 8px gives 16px margins, with an 8px bottom for types 4 and 7.
        int adjacentItemsMargin = spacing * 2;

        // Cards of types 3, 5 and 6 overlap the item above by the divider height.
        if (type == 0) {
            outRect.set(adjacentItemsMargin, 0, adjacentItemsMargin, 0);
        } else if (type == 3 || type == 6
                || type == 5) {
            outRect.set(adjacentItemsMargin, -dividerHeight, adjacentItemsMargin, adjacentItemsMargin);
        } else if (type == 2) {
            // Type 2 has no left margin, only top, right and bottom.
            outRect.set(0, adjacentItemsMargin, adjacentItemsMargin, adjacentItemsMargin);
        } else if (type == 4 || type == 7) {
            outRect.set(adjacentItemsMargin, adjacentItemsMargin, adjacentItemsMargin, spacing);
        }
    }
}
