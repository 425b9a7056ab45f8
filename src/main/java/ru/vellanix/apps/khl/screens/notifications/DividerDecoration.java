/*
 * Draws a divider drawable under every child currently attached to the list's layout manager. The
 * divider spans the child's padded width and follows its translation, so the line moves with
 * animated rows. The drawable comes from the theme's listDivider attribute.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import resources.ResourceUtils;

final class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerDecoration(Context context) {
        divider = ResourceUtils.resolveDrawable(context, R.attr.listDivider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);
            int left = (int) view.getTranslationX();
            int top = (int) view.getTranslationY();
            left += view.getLeft() + view.getPaddingLeft();
            int right = (int) view.getTranslationX() + view.getRight() - view.getPaddingRight();
            int bottom = view.getBottom() + top;
            // Bounds start at the origin and the canvas is translated instead. For example, with
            // left 0, right 1080, padding 48 on each side, no translation and bottom 200, a
            // 984-wide line is drawn at x 48, y 200.
            divider.setBounds(0, 0, right - left, divider.getIntrinsicHeight());
            c.save();
            c.translate(left, bottom);
            divider.draw(c);
            c.restore();
        }
    }
}
