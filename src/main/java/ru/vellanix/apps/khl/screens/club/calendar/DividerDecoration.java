/*
 * Draws a horizontal divider under an event row only when the next row is also an event, so no
 * line appears next to headers or progress rows. drawItem places the divider at the bottom of the
 * row's decorated bounds.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import ru.vellanix.apps.khl.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.GroupItemDecoration;

import resources.ResourceUtils;

final class DividerDecoration extends GroupItemDecoration {
    private static final int eventViewType = ItemType.EVENT.getOrdinal();
    private final Drawable divider;
    private final Rect bounds = new Rect();

    public DividerDecoration(Context context) {
        divider = ResourceUtils.resolveDrawable(context, R.attr.dividerHorizontal);
    }

    @Override
    protected void drawItem(Canvas canvas, View view, int position, RecyclerView parent, RecyclerView.State state) {
        // Decorated bounds include the insets of the other decorations, so the line sits below the
        // event's bottom spacing rather than against the row.
        parent.getDecoratedBoundsWithMargins(view, bounds);
        // Translation is added so the divider follows rows during item animations.
        final int translateX = Math.round(view.getTranslationX());
        final int translateY = Math.round(view.getTranslationY());
        final int left = view.getLeft() + translateX;
        final int right = view.getRight() + translateX;
        final int top = bounds.bottom + translateY;

        canvas.save();
        canvas.translate(0, top);
        // Spans the row's own width, without the side padding, at the drawable's intrinsic height.
        divider.setBounds(left, 0, right, divider.getIntrinsicHeight());
        divider.draw(canvas);
        canvas.restore();
    }

    @Override
    protected boolean shouldDrawItem(int currentType, int nextType, int currentIndex, int itemCount) {
        return currentIndex < itemCount
                && currentType == eventViewType
                && nextType == eventViewType;
    }
}
