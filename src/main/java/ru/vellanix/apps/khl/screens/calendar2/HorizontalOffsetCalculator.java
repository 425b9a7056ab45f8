/*
 * Computes the horizontal margin that centers a 540dp-wide content column within a view.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

final class HorizontalOffsetCalculator {

    private final int contentWidthPx;

    HorizontalOffsetCalculator(Context context) {
        contentWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                540, context.getResources().getDisplayMetrics());
    }

    int calculateOffset(View view) {
        // Half of the spare width: a 1200px view with 1080px content gives 60.
        return (int) (0.5f * (view.getWidth() - contentWidthPx));
    }
}
