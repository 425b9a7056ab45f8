/*
 * Draws thin dividers over a RecyclerView's calendar rows, inset on both sides and following each
 * row's horizontal and vertical translation and its alpha, so they move and fade with item
 * animations.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import resources.ResourceUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


final class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerHeight;
    private final int inset;

    DividerDecoration(final Context context) {
        divider = ResourceUtils.resolveDrawable(context, 2130968985);
        final Resources r = context.getResources();
        final DisplayMetrics metrics = r.getDisplayMetrics();
        // A drawable that reports no positive intrinsic height, such as a ColorDrawable, falls
        // back to 1dp, which is 2 pixels at density 2.0.
        if (divider.getIntrinsicHeight() > 0) {
            dividerHeight = divider.getIntrinsicHeight();
        } else {
            dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        }
        // Applied to both the left and right edge; at density 3.0 it is 48 pixels.
        inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
    }

    /**
     * Runs after the children are drawn, so dividers appear on top of row content. Children are
     * visited in child index order, and isValid carries the result for the previous child in that
     * order.
     */
    @Override
    public final void onDrawOver(@NonNull final Canvas c, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (lm == null || adapter == null) {
            return;
        }
        // A divider is drawn above a calendar item only when the previous item is one too or has view type 11
        boolean isValid = false;
        for (int i = 0, n = lm.getChildCount(); i < n; i++) {
            final View child = lm.getChildAt(i);
            final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
            if (holder == null) {
                continue;
            }
            final int type = holder.getItemViewType();
            if (CalendarItem.isValidType(type)) {
                if (isValid) {
                    drawDivider(c, holder);
                }
                isValid = true;
            } else if (11 == type) {
                isValid = true;
            } else {
                isValid = false;
            }
        }
    }

    /**
     * Bounds start at y 0 and the canvas is shifted to the child's top plus its translation, so
     * the divider lies along the row's top edge. Example: left 0, right 1080 and inset 48 give a
     * divider from x 48 to x 1032.
     */
    private void drawDivider(@NonNull final Canvas c, @NonNull final RecyclerView.ViewHolder holder) {
        final View child = holder.itemView;
        tempBounds.setEmpty();
        tempBounds.top = 0;
        tempBounds.bottom = dividerHeight;
        tempBounds.left = child.getLeft() + inset;
        tempBounds.right = child.getRight() - inset;
        tempBounds.offset(Math.round(child.getTranslationX()), 0);
        divider.setBounds(tempBounds);
        // Child alpha 0.5 gives 255 times 0.5 truncated, that is alpha 127.
        divider.setAlpha((int) (255 * child.getAlpha()));
        final int translationY = child.getTop() + Math.round(child.getTranslationY());
        // save and restore keep the translation from affecting anything drawn on the canvas
        // afterwards.
        c.save();
        c.translate(0, translationY);
        divider.draw(c);
        c.restore();
    }

    /**
     * Static, so all instances share this scratch Rect; each drawDivider call resets it before
     * use.
     */
    private static final Rect tempBounds = new Rect();
}
