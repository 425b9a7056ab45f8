/*
 * Pads each RecyclerView item with equal left and right insets, so a 540dp content column sits
 * centered in a wider list.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class CenteredItemDecoration extends RecyclerView.ItemDecoration {

    private final HorizontalOffsetCalculator offsetCalculator;

    CenteredItemDecoration(Context context) {
        offsetCalculator = new HorizontalOffsetCalculator(context);
    }

    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
    ) {
        final int itemOffset = offsetCalculator.calculateOffset(parent);
        // On lists narrower than the content the offset is negative, so clamping leaves those
        // items unpadded; e.g. a 400px list with 540px content gives -70, which becomes 0.
        final int result = Math.max(itemOffset, 0);
        outRect.left = outRect.right = result;
    }
}
