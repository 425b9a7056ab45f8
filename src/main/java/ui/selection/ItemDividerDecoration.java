/*
 * Adds horizontal padding around each RecyclerView item and draws a divider bitmap at the bottom
 * edge of every child except the last, on top of the children. The divider drawable comes from the
 * theme and is rasterised once into a bitmap that later draws reuse.
 */
package ui.selection;

import ru.vellanix.apps.khl.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import resources.ResourceUtils;

class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Drawable divider;
    private Bitmap dividerBitmap;

    public ItemDividerDecoration(Context ctx) {
        // getDimension returns pixels as a float, and the cast truncates, so 12.7 becomes 12.
        spacing = (int) ctx.getResources().getDimension(2131166038);
        divider = ResourceUtils.resolveDrawable(ctx, R.attr.dividerHorizontal);
    }

    private Bitmap createDividerBitmap(int width, Drawable drawable) {
        Bitmap result = Bitmap.createBitmap(width, drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // A drawable with no intrinsic width becomes one tile spanning the whole width; otherwise
        // tiles repeat, e.g. width 250 and tile 100 give tiles at 0, 100 and 200, the last one
        // clipped at the bitmap edge.
        int dividerWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int dividerHeight = drawable.getIntrinsicHeight();
        Canvas canvas = new Canvas(result);
        for (int left = 0; left < width; left += dividerWidth) {
            // Set the Drawable's bounds
            drawable.setBounds(left, 0, left + dividerWidth, dividerHeight);
            // Draw the Drawable to the Bitmap Canvas
            drawable.draw(canvas);
        }
        return result;
    }

    private void drawDivider(Canvas canvas, int left, int bottom, int width) {
        Bitmap bitmap;
        // Built from the width of the first child drawn and kept for the decoration's lifetime, so
        // later children get that same bitmap.
        if (this.dividerBitmap == null) {
            bitmap =
            this.dividerBitmap = createDividerBitmap(width, divider);
        } else {
            bitmap = this.dividerBitmap;
        }
        canvas.drawBitmap(bitmap, left, bottom, null);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only left and right get spacing; top and bottom offsets are zero.
        outRect.set(spacing, 0, spacing, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // No divider below the last child
        for (int i = 0, size = childCount - 1; i < size; i++) {
            final View child = parent.getChildAt(i);
            drawDivider(c, child.getLeft(), child.getBottom(), child.getWidth());
        }
    }
}
