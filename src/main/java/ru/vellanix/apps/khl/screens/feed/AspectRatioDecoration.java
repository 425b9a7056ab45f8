/*
 * Computes RecyclerView item offsets from the parent's current size, so items fill a centered
 * column no wider than height times ratio.
 */
package ru.vellanix.apps.khl.screens.feed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Pads items horizontally when the parent is wider than the given aspect ratio.
final class AspectRatioDecoration extends RecyclerView.ItemDecoration {

    private final float ratio;

    public AspectRatioDecoration(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void getItemOffsets(Rect outRect, View v, RecyclerView parent,
                       RecyclerView.State state) {

        int viewportWidth = parent.getWidth();
        int viewportHeight = parent.getHeight();
        float viewportRatio = (float) viewportWidth * (1.0f) / viewportHeight;
        // Example: a 2000x1000 parent with ratio 1.5 has a viewport ratio of 2.0, so actualWidth
        // is 1500 and each side gets 250 pixels; a parent at or below the ratio gets the default
        // offsets.
        if (viewportRatio > ratio) {
            int actualWidth = (int) (viewportHeight * ratio);
            int horizontalOffset = (viewportWidth - actualWidth) / 2;
            outRect.set(horizontalOffset, 0, horizontalOffset, 0);
        } else
            super.getItemOffsets(outRect, v, parent, state);
    }
}
