/*
 * Smooth scroller whose vertical snap preference is -1, LinearSmoothScroller's snap-to-start
 * value, so the target item ends aligned with the top edge.
 */
package app.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class FixedCountLayoutManager extends LinearSmoothScroller {
    public FixedCountLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }
}
