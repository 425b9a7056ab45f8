/*
 * Paints a colorPrimary background behind each loyalty question row of a RecyclerView. Drawing in
 * onDraw puts it beneath the item views, and the one drawable and inset made in the constructor
 * are reused for every row on every frame.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class LoyaltyQuestionItemDecoration extends RecyclerView.ItemDecoration {

    private static final int INSET_PADDING_DIP = 16;

    private final Drawable mDrawable;
    private final int mClipPadding;

    LoyaltyQuestionItemDecoration(Context context) {
        // Turns the 16dp inset into pixels for the screen's density, so at density 2.0 the padding
        // is 32px.
        mClipPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, INSET_PADDING_DIP, context.getResources().getDisplayMetrics());
        mDrawable = new ColorDrawable(ResourceUtils.resolveColor(context, R.attr.colorPrimary));
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With no layout manager there are no children to measure, so nothing is drawn.
        if (layoutManager == null) {
            return;
        }

        // Only attached children are visited, so rows scrolled off screen get no background.
        final int count = layoutManager.getChildCount();
        int left;
        int right;
        int top;
        int bottom;
        for (int i = 0; i < count; i++) {
            final View child = layoutManager.getChildAt(i);
            final int type = layoutManager.getItemViewType(child);
            // 11 is the view type of the loyalty question item
            if (type != 11) {
                continue;
            }
            // Sides are inset by the full padding, the top is raised by half of it and the bottom
            // stays flush. For a child spanning 0..720 by 100..300 with 32px padding, the bounds
            // are 32, 84, 688, 300. Adding the translation makes the background follow rows while
            // they animate.
            left = child.getLeft() + mClipPadding + (int) child.getTranslationX();
            top = child.getTop() - mClipPadding / 2 + (int) child.getTranslationY();
            right = child.getRight() - mClipPadding + (int) child.getTranslationX();
            bottom = child.getBottom() + (int) child.getTranslationY();
            mDrawable.setBounds(left, top, right, bottom);
            mDrawable.draw(canvas);
        }
    }
}
