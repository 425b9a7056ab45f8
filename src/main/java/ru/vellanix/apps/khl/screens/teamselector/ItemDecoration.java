/*
 * Spaces the team selector list and draws a dotted divider below each team row that another team
 * row follows. getItemOffsets gives every item side margins and a top margin, and gives team rows
 * a bottom margin as well. onDrawOver then paints dividers over the views inside that gap.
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

class ItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TEAM_ITEM_TYPE = ItemType.TEAM.toInt();

    private final Drawable mDividerDrawable;
    private final int mHalfHeight;
    private final int mVerticalMargin;
    private final int mHorizontalMargin;

    ItemDecoration(@NonNull Context context) {

        Resources res = context.getResources();

        mDividerDrawable = ResourceUtils.resolveDrawable(context, R.attr.dotDivider);
        // At least 1, so a drawable 0 or 1 pixels high still shifts down by one pixel.
        mHalfHeight = Math.max(mDividerDrawable.getIntrinsicHeight() / 2, 1);
        mVerticalMargin = (int) res.getDimension(R.dimen.filters_item_vertical_margin);
        mHorizontalMargin = (int) res.getDimension(R.dimen.filters_horizontal_margin);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();

        final RecyclerView.Adapter adapter = parent.getAdapter();
        // Holds the last index, not the count; position < itemCount guarantees position + 1
        // exists, so the last item never gets a divider.
        final int itemCount = adapter.getItemCount() - 1;

        for (int i = 0; i < childCount; i++) {

            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // NO_POSITION children, such as views being removed, are skipped.
            if (position != RecyclerView.NO_POSITION && position < itemCount) {

                int type = adapter.getItemViewType(position);
                int nextItemType = adapter.getItemViewType(position + 1);

                if (type == TEAM_ITEM_TYPE && nextItemType == TEAM_ITEM_TYPE) {

                    int l = child.getLeft();
                    int r = child.getRight();
                    // Translation is added so the divider moves with a row while it is translated.
                    int translationY = (int) child.getTranslationY();
                    int y = translationY + child.getBottom();

                    drawDivider(c, l, y, r - l);
                }
            }

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);

        // Only team rows get a bottom margin; headers and other rows get 0.
        int bottom = holder.getItemViewType() == TEAM_ITEM_TYPE ? mVerticalMargin : 0;
        outRect.set(mHorizontalMargin, mVerticalMargin, mHorizontalMargin, bottom);
    }


    private void drawDivider(Canvas c, int x, int y, int width) {

        // The divider starts a margin plus half the drawable height below the row, e.g. bottom
        // 200, margin 8, height 4 draws from 210 to 214.
        y += mHalfHeight + mVerticalMargin;

        // save and restore keep the translate from affecting later drawing on the shared canvas.
        c.save();
        c.translate(x, y);

        mDividerDrawable.setBounds(0, 0, width, mDividerDrawable.getIntrinsicHeight());
        mDividerDrawable.draw(c);

        c.restore();
    }

}
