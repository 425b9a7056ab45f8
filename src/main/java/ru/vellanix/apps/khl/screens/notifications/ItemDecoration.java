/*
 * Draws a divider drawable under each child the layout manager holds, in onDraw, so it lies
 * beneath the item views. The divider follows the child's translation, so it moves with animated
 * items, and is inset by the child's horizontal padding.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDividerDrawable;

    public ItemDecoration(Context context) {
        mDividerDrawable = ResourceUtils.resolveDrawable(context, R.attr.dotDivider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final RecyclerView.LayoutManager lm = parent.getLayoutManager();
        final int count = lm.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = lm.getChildAt(i);
            final int transitionX = (int) child.getTranslationX();
            final int transitionY = (int) child.getTranslationY();
            final int left = child.getLeft() + transitionX + child.getPaddingLeft();
            final int right = child.getRight() + transitionX - child.getPaddingRight();
            final int top = child.getBottom() + transitionY;
            // Bounds sit at the origin and the canvas is moved instead; a child from 10 to 310
            // with 16px side padding and no translation gets a 268-wide divider at x 26.
            mDividerDrawable.setBounds(0, 0, right - left, mDividerDrawable.getIntrinsicHeight());
            c.save();
            c.translate(left, top);
            mDividerDrawable.draw(c);
            c.restore();
        }
    }
}
