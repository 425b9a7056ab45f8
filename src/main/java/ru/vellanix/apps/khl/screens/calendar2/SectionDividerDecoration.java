/*
 * Paints a solid block of a theme color behind every visible item of view type 11, before the
 * items themselves are drawn. The block is inset on the left and right, reaches half the inset
 * above the item's top, ends at its bottom, and moves with the item's translation.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import resources.ResourceUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


final class SectionDividerDecoration extends RecyclerView.ItemDecoration {

    private final int inset;
    private final Drawable divider;

    SectionDividerDecoration(final Context context) {
        final Resources r = context.getResources();
        inset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, r.getDisplayMetrics());
        // The color is resolved once from a theme attribute and reused for every draw.
        divider = new ColorDrawable(ResourceUtils.resolveColor(context, 2130968878));
    }

    @Override
    public final void onDraw(@NonNull final Canvas c, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm == null) {
            return;
        }
        for (int i = 0, n = lm.getChildCount(); i < n; i++) {
            final View child = lm.getChildAt(i);
            final int type = lm.getItemViewType(child);
            // Only items of view type 11 get the background
            if (11 == type) {
                final int left = child.getLeft() + inset + (int) child.getTranslationX();
                // With an inset of 48 pixels the block starts 24 pixels above the item.
                // Translation is truncated by the int cast, not rounded.
                final int top = child.getTop() - inset / 2 + (int) child.getTranslationY();
                final int right = child.getRight() - inset + (int) child.getTranslationX();
                final int bottom = child.getBottom() + (int) child.getTranslationY();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
