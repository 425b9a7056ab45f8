/*
 * Adds vertical spacing around feed rows and draws horizontal dividers over them in a
 * RecyclerView. It picks a two-column or a single-column path once, from the orientation check
 * made in the constructor. Both paths read each child's view type from its view holder, so they
 * rely on the adapter's view types matching the enums used here. The divider drawable is tiled
 * into one bitmap that is cached per width and rebuilt only when the width changes.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.utils.AppUtils;

/* package */ class DividerDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Half of the drawable's intrinsic height, but at least 1, so the tiled bitmap is at least 2
     * px tall. An intrinsic height of 5 gives 2, and the bitmap is then 4 px tall.
     */
    private final int dividerHalfHeight;
    /**
     * Step between tiles in createDividerBitmap.
     */
    private final int dividerWidth;
    private final int topPadding;
    private final int sidePadding;
    private final Drawable divider;
    private boolean isTablet;
    /**
     * Together with a null cachedBitmap, -1 forces the bitmap to be built on the first draw.
     */
    private int cachedWidth = -1;
    private Bitmap cachedBitmap;

    DividerDecoration2(@NonNull final Context context) {
        final Resources resources = context.getResources();
        divider = ResourceUtils.resolveDrawable(context, R.attr.listDivider);
        dividerHalfHeight = Math.max(divider.getIntrinsicHeight() / 2, 1);
        dividerWidth = divider.getIntrinsicWidth();
        topPadding = (int) resources.getDimension(R.dimen.divider_vertical_padding);
        sidePadding = (int) resources.getDimension(R.dimen.divider_horizontal_padding);
        // Evaluated once, so the layout mode stays fixed for this decoration's lifetime.
        isTablet = AppUtils.isLandscape(context);
    }

    private Bitmap createDividerBitmap(final int width) {
        final Bitmap bitmap = Bitmap.createBitmap(width, dividerHalfHeight * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Tiles left to right, and the bitmap clips the last tile. With width 100 and tile width
        // 30, tiles start at x 0, 30, 60 and 90, and the last one is cut at 100.
        for (int x = 0; x < width; x += dividerWidth) {
            divider.setBounds(x, 0, x + dividerWidth, canvas.getHeight());
            divider.draw(canvas);
        }
        return bitmap;
    }

    private void drawDividerBitmap(@NonNull final Canvas canvas, final int left, final int top, final int width) {
        // One cached bitmap is reused across frames and children; a child of a different width
        // replaces it.
        if (cachedWidth != width || cachedBitmap == null) {
            cachedBitmap = createDividerBitmap(width);
            cachedWidth = width;
        }
        // With both neighbouring rows inset by topPadding, the gap is 2*topPadding and its middle
        // is bottom+topPadding. With bottom 200, topPadding 8 and half-height 1, the divider spans
        // y 207 to 209.
        canvas.drawBitmap(cachedBitmap, left, top + topPadding - dividerHalfHeight, null);
    }

    @NonNull
    private static TeamAdapter.ViewType getItemType(@NonNull final View child, @NonNull final RecyclerView recyclerView) {
        // Maps the view type back to the enum by ordinal, which works because TeamAdapter reports
        // ordinals as view types.
        final int viewTypeOrdinal = recyclerView.getChildViewHolder(child).getItemViewType();
        return TeamAdapter.ViewType.values()[viewTypeOrdinal];
    }

    private static boolean isRegularItem(@NonNull final View child, @NonNull final RecyclerView recyclerView) {
        return recyclerView.getChildViewHolder(child).getItemViewType() == TeamListAdapter.ItemType.REGULAR.ordinal();
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        if (isTablet) {
            applyTwoColumnOffsets(outRect, view, parent, state);
        } else {
            applySingleColumnOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDrawOver(@NonNull final Canvas canvas, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        if (isTablet) {
            drawTwoColumnDividers(canvas, parent, state);
        } else {
            drawSingleColumnDividers(canvas, parent, state);
        }
    }

    /**
     * The left cell gets sidePadding on its right and the right cell gets it on its left, which
     * leaves a 2*sidePadding gutter between the columns. Headers get only a top inset.
     */
    public void applyTwoColumnOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final TeamAdapter.ViewType viewType = getItemType(view, parent);
        if (viewType == TeamAdapter.ViewType.REGULAR_L) {
            outRect.set(0, topPadding, sidePadding, topPadding);
        } else if (viewType == TeamAdapter.ViewType.REGULAR_R) {
            outRect.set(sidePadding, topPadding, 0, topPadding);
        } else {
            outRect.set(0, topPadding, 0, 0);
        }
    }

    public void applySingleColumnOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Every item gets a top inset; regular items also get one below, so two adjacent regular
        // rows are 2*topPadding apart.
        outRect.set(0, topPadding, 0, isRegularItem(view, parent) ? topPadding : 0);
    }

    public void drawTwoColumnDividers(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Each look-ahead is checked against the child count before it is read.
        final int count = lm.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = lm.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                // Header children match no case, so they never get a divider.
                switch (getItemType(view, parent)) {
                    case REGULAR_L:
                        // нет дивидера, если следующий айтем не регулярный
                        if (i + 2 < count && getItemType(lm.getChildAt(i + 2), parent) != TeamAdapter.ViewType.HEADER) {
                            drawDividerBitmap(canvas, view.getLeft(), view.getBottom(), view.getWidth());
                        }
                        break;
                    case REGULAR_R:
                        // нет дивидера, если следующий айтем не регулярный
                        if (i + 1 < count && getItemType(lm.getChildAt(i + 1), parent) != TeamAdapter.ViewType.HEADER) {
                            drawDividerBitmap(canvas, view.getLeft(), view.getBottom(), view.getWidth());
                        }
                        break;
                }
            }
        }
    }

    public void drawSingleColumnDividers(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        final int viewCount = lm.getChildCount();
        // Index of the last child, which has no follower to look at.
        final int itemCount = viewCount - 1;
        for (int i = 0; i < viewCount; i++) {
            final View view = lm.getChildAt(i);
            if (isRegularItem(view, parent)) {
                // A divider is drawn only between two consecutive regular children, so the last
                // child never gets one.
                if (i < itemCount && isRegularItem(lm.getChildAt((i + 1)), parent)) {
                    drawDividerBitmap(canvas, view.getLeft(), view.getBottom(), view.getWidth());
                }
            }
        }
    }
}
