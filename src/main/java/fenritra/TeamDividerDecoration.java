/*
 * Spaces the items of the teams RecyclerView and draws a divider under each team row that is
 * followed by another team row. It works for either a vertical list or a two-column grid, chosen
 * once at construction from the landscape check. getItemOffsets pads items using two dimension
 * resources. onDrawOver paints dividers above the children, using one bitmap made by tiling the
 * theme's divider drawable and reused while the width is unchanged. Item kinds come from
 * ViewHolder view types.
 */
package fenritra;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

class TeamDividerDecoration extends RecyclerView.ItemDecoration
{
    private final Drawable divider;

    private final int verticalSpacing;
    private final int horizontalSpacing;
    /**
     * Half the drawable's intrinsic height, never less than 1. A height of 3 gives 1, and a
     * missing intrinsic height (-1) gives 0, raised to 1, so the bitmap is always at least 2 px
     * tall.
     */
    private final int dividerHalfHeight;
    /**
     * A value of 0 or less means the drawable is stretched across the whole width rather than
     * tiled.
     */
    private final int dividerWidth;

    private Bitmap dividerBitmap;
    /**
     * -1 means no bitmap has been built yet.
     */
    private int cachedBitmapWidth = -1;

    /**
     * Fixed at construction; it must match the adapter the fragment chose, which uses the same
     * landscape check.
     */
    private boolean isGrid;

    TeamDividerDecoration(Context context)
    {
        final Resources res = context.getResources();
        divider = ResourceUtils.resolveDrawable(context, R.attr.divider);
        dividerHalfHeight = Math.max(divider.getIntrinsicHeight() / 2, 1);
        dividerWidth = divider.getIntrinsicWidth();

        verticalSpacing = (int) res.getDimension(2131165493);
        horizontalSpacing = (int) res.getDimension(2131165492);

        this.isGrid = AppUtils.isLandscape(context);
    }

    /**
     * Tiles the drawable from left to right. Example: width 100 and tile 30 draw at x = 0, 30, 60
     * and 90, and the last tile is clipped at 100.
     */
    private Bitmap createDividerBitmap(int width)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, dividerHalfHeight * 2, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        int tileWidth = dividerWidth > 0 ? dividerWidth : width;
        for (int x = 0; x < width; x += tileWidth) {
            divider.setBounds(x, 0, x + tileWidth, c.getHeight());
            divider.draw(c);
        }
        return bitmap;
    }

    private void drawDivider(Canvas c, int x, int y, int width)
    {
        // The tiled divider bitmap is rebuilt only when the width changes
        if (cachedBitmapWidth != width || dividerBitmap == null) {
            dividerBitmap = createDividerBitmap(width);
            cachedBitmapWidth = width;
        }

        // The bitmap is centred verticalSpacing below the child's bottom edge. Row offsets leave
        // 2 × verticalSpacing between team rows.
        y += verticalSpacing - dividerHalfHeight;
        c.drawBitmap(dividerBitmap, x, y, null);
    }

    private static int getItemType(View v, RecyclerView parent)
    {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(v);
        return holder.getItemViewType();
    }

    /**
     * Treats view type 0 as a team item, which is TYPE_TEAM_1 in TeamsAdapter.
     */
    private static boolean isTeamItem(View v, RecyclerView parent)
    {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(v);
        return holder.getItemViewType() == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        if (isGrid) {
            setGridOffsets(outRect, view, parent, state);
        } else {
            setListOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        if (isGrid) {
            drawGridDividers(c, parent, state);
        } else {
            drawListDividers(c, parent, state);
        }
    }

    /**
     * Every cell gets horizontalSpacing on both sides and verticalSpacing on top. Only the two
     * team types also get a bottom offset, so headers sit directly on the row below them.
     */
    public void setGridOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int left = horizontalSpacing;
        int top = verticalSpacing;
        int right = horizontalSpacing;
        int bottom = 0;
        int type = getItemType(view, parent);
        switch (type) {
            case TeamsAdapter.TYPE_TEAM_1: {
                bottom = verticalSpacing;
                break;
            }
            case TeamsAdapter.TYPE_TEAM_2: {
                bottom = verticalSpacing;
                break;
            }
        }
        outRect.set(left, top, right, bottom);
    }

    /**
     * Uses verticalSpacing on every side. Items that are not teams get no bottom offset.
     */
    public void setListOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int left = verticalSpacing;
        int top = verticalSpacing;
        int right = verticalSpacing;
        int bottom = isTeamItem(view, parent) ? verticalSpacing : 0;
        outRect.set(left, top, right, bottom);
    }

    /**
     * Grid children alternate left and right, so the cell under a left cell is two children ahead
     * and the next row's left cell is one child after a right cell. Example: with [header, L, R,
     * L, R], child 1 checks child 3 (a team) and draws, child 2 checks child 3 and draws, and
     * children 3 and 4 have no later row and draw nothing.
     */
    public void drawGridDividers(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // Each look-ahead is checked against the child count before it is read.
        int last = parent.getChildCount();
        for (int i = 0; i < last; ++i) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }

            // No divider is drawn in front of a division header
            int type = getItemType(child, parent);
            switch (type) {
                case TeamsAdapter.TYPE_TEAM_1: {
                    if (i + 2 < last && getItemType(parent.getChildAt(i + 2), parent) != TeamsAdapter.TYPE_DIVISION) {
                        drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
                    }
                    break;
                }
                case TeamsAdapter.TYPE_TEAM_2: {
                    if (i + 1 < last && getItemType(parent.getChildAt(i + 1), parent) != TeamsAdapter.TYPE_DIVISION) {
                        drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Draws under each team item whose next child is also a team item, so the last child and any
     * item just before a non-team item get no divider.
     */
    public void drawListDividers(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        int childCount = parent.getChildCount();
        int last = childCount - 1;
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            if (isTeamItem(child, parent)) {
                if (i < last && isTeamItem(parent.getChildAt(i + 1), parent)) {
                    drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
                }
            }
        }
    }
}
