/*
 * Spaces the team list rows and draws a divider below a team row when each of the next two rows is
 * a team or a placeholder. getItemOffsets reserves the gaps the dividers are drawn into, and
 * onDrawOver compares adapter view types, which are ItemType ordinals, before it calls
 * drawDivider.
 */
package app.khl.teamselect;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

class PlaceholderDividerDecoration
        extends  androidx.recyclerview.widget.RecyclerView.ItemDecoration {

    private static final int teamType = ItemType.TEAM.getTypeId();
    private static final int placeholderType = ItemType.PLACEHOLDER.getTypeId();

    private final Drawable divider;
    private final int dividerHeight;
    private final int horizontalPadding;
    private final int verticalPadding;

    PlaceholderDividerDecoration(Context context) {
        final Resources resources = context.getResources();
        divider = ResourceUtils.resolveDrawable(context, R.attr.divider);
        // Half the drawable's intrinsic height and never below 1, so the divider can be centred on
        // the gap.
        dividerHeight = Math.max(divider.getIntrinsicHeight() / 2, 1);
        verticalPadding = (int)resources.getDimension(R.dimen.list_item_divider_padding_vertical);
        horizontalPadding = (int)resources.getDimension(R.dimen.list_item_divider_padding_horizontal);
    }

    /**
     * With intrinsic height 2, the existing example's divider spans 107 to 109 and is centred on
     * 108, the middle of the 16-pixel gap that a team row's bottom offset and the next row's top
     * offset leave below 100.
     */
    private void drawDivider(Canvas canvas, int left, int bottom, int width) {
        // Example: bottom 100, dividerHeight 1 and verticalPadding 8 put the divider top at 107.
        int top = bottom - dividerHeight + verticalPadding;
        // Bounds start at 0, so the translation places the drawable, and restore removes the shift
        // before later drawing.
        canvas.save();
        canvas.translate(left, top);
        divider.setBounds(0, 0, width, divider.getIntrinsicHeight());
        divider.draw(canvas);
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        int padding = 0;
        // Every row gets the side insets and a top inset, but only team rows add a bottom inset.
        if (parent.getChildViewHolder(view).getItemViewType() == teamType) {
            padding = verticalPadding;
        }
        outRect.set(horizontalPadding, verticalPadding, horizontalPadding, padding);
    }

    @Override
    public void onDrawOver(Canvas canvas, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        int childCount = parent.getChildCount();
        final androidx.recyclerview.widget.RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with 10 items, positions 0 to 7 are checked, so position + 2 never goes past
        // index 9.
        int max = adapter.getItemCount() - 2;

        for(int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // -1 is RecyclerView.NO_POSITION, which a child has when it is no longer tied to an
            // adapter position.
            if (position != -1 && position < max) {
                int type = adapter.getItemViewType(position);
                int nextType1 = adapter.getItemViewType(position + 1);
                int nextType2 = adapter.getItemViewType(position + 2);
                if (type == teamType &&
                        (nextType1 == teamType || nextType1 == placeholderType) &&
                        (nextType2 == teamType || nextType2 == placeholderType)) {
                    int left = child.getLeft();
                    // Adding translationY keeps the divider with its row while the row animates.
                    int bottom = child.getBottom() + (int)child.getTranslationY();
                    drawDivider(canvas, left, bottom, child.getWidth());
                }
            }
        }
    }
}
