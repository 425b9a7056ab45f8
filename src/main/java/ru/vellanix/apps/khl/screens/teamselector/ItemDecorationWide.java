/*
 * Same spacing as the list decoration, but draws the dotted divider under a team row only when
 * each of the next two items is a team or a placeholder. getItemOffsets sets the margins, and
 * onDrawOver looks two positions ahead before drawing. drawDivider places the drawable below the
 * row at the margin plus half its height.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

class ItemDecorationWide extends RecyclerView.ItemDecoration {

    private static final int TEAM_ITEM_TYPE = ItemType.TEAM.toInt();
    private static final int PLACEHOLDER_ITEM_TYPE = ItemType.PLACEHOLDER.toInt();

    private final Drawable mDividerDrawable;
    private final int mHalfHeight;
    private final int mVerticalMargin;
    private final int mHorizontalMargin;

    ItemDecorationWide(@NonNull Context context) {

        Resources res = context.getResources();

        mDividerDrawable = ResourceUtils.resolveDrawable(context, R.attr.dotDivider);
        mHalfHeight = Math.max(mDividerDrawable.getIntrinsicHeight() / 2, 1);
        mVerticalMargin = (int) res.getDimension(R.dimen.filters_item_vertical_margin);
        mHorizontalMargin = (int) res.getDimension(R.dimen.filters_horizontal_margin);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();

        final RecyclerView.Adapter adapter = parent.getAdapter();
        // The count minus 2 makes position + 2 valid; with 10 items only positions 0 to 7 are
        // checked, so the last two items get no divider.
        final int itemCount = adapter.getItemCount() - 2;

        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // Children with no adapter position, and those too near the end, are skipped before
            // any lookahead.
            if (position == RecyclerView.NO_POSITION || position >= itemCount) continue;

            int type = adapter.getItemViewType(position);
            int type2 = adapter.getItemViewType(position + 1);
            int type3 = adapter.getItemViewType(position + 2);

            // For example, TEAM, TEAM, PLACEHOLDER draws a divider; TEAM, TEAM, DIVISION_HEADER
            // does not.
            boolean drawDivider =
                    type == TEAM_ITEM_TYPE
                    && (type2 == TEAM_ITEM_TYPE || type2 == PLACEHOLDER_ITEM_TYPE)
                    && (type3 == TEAM_ITEM_TYPE || type3 == PLACEHOLDER_ITEM_TYPE);

            if (drawDivider) {

                int l = child.getLeft();
                int r = child.getRight();
                int translationY = (int) child.getTranslationY();
                int y = translationY + child.getBottom();

                drawDivider(c, l, y, r - l);
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

        // Placeholders, like headers, get no bottom margin; only team rows do.
        int bottom = holder.getItemViewType() == TEAM_ITEM_TYPE ? mVerticalMargin : 0;
        outRect.set(mHorizontalMargin, mVerticalMargin, mHorizontalMargin, bottom);
    }


    private void drawDivider(Canvas c, int x, int y, int width) {

        // With intrinsic height 4 and margin 8, a row ending at 200 gets its divider from 210 to
        // 214.
        y += mHalfHeight + mVerticalMargin;

        // save and restore scope the translate to this one divider.
        c.save();
        c.translate(x, y);

        mDividerDrawable.setBounds(0, 0, width, mDividerDrawable.getIntrinsicHeight());
        mDividerDrawable.draw(c);

        c.restore();
    }

}
