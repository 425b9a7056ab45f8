/*
 * Lays out items as LinearLayoutManager does. Only smoothScrollToPosition changes: on each call it
 * asks the factory set last for a scroller and aims it at the requested position.
 */
package ru.vellanix.apps.khl.widgets.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scrolls run through a scroller made by the given factory;
 * without a factory it scrolls as LinearLayoutManager does.
 */
public class CustomizableScrollerLinearLayoutManager extends LinearLayoutManager {

    /**
     * Called once for each smooth scroll, with the RecyclerView's context.
     */
    public interface ScrollerFactory {
        LinearSmoothScroller create(Context context);
    }

    private ScrollerFactory scrollerFactory;

    public CustomizableScrollerLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollerFactory(ScrollerFactory scrollerFactory) {
        this.scrollerFactory = scrollerFactory;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A null factory, the default, falls back to LinearLayoutManager's own smooth scroll.
        if (scrollerFactory == null) {
            super.smoothScrollToPosition(recyclerView, state, position);
            return;
        }
        LinearSmoothScroller scroller = scrollerFactory.create(recyclerView.getContext());
        // The target has to be set before startSmoothScroll, which begins scrolling toward it.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
