/*
 * Watches a RecyclerView that uses the given LinearLayoutManager and reports its first visible
 * position. Scroll progress, the end of a scroll, and child views attaching or detaching all lead
 * to dispatchPosition(). start() and stop() add and remove both listeners, and the attached flag
 * makes repeated calls do nothing.
 */
package app.list;

import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports findFirstVisibleItemPosition() to the listener only when it differs from the last value reported. lastPosition
 * starts at 0, so an initial 0 is never reported.
 */
public final class ScrollPositionTracker {
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final OnPositionChangedListener listener;
    private boolean attached;

    private final int threshold;
    private int lastPosition;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            ScrollPositionTracker.this.dispatchPosition();
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            ScrollPositionTracker.this.dispatchPosition();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Vertical distance accumulated since the last report; it is reset when scrolling goes
        // idle and whenever a report is triggered.
        private int scrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State 0 is SCROLL_STATE_IDLE, so the position is checked once the scroll settles.
            if (newState == 0) {
                this.scrolled = 0;
                ScrollPositionTracker.this.dispatchPosition();
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            this.scrolled += dy;
            // A check fires only after more than threshold pixels in either direction, or on a
            // zero-dy call; e.g. with a 64 px threshold, dy values 30, 30, 10 fire on the third
            // call, when the sum reaches 70.
            if (Math.abs(this.scrolled) > ScrollPositionTracker.this.threshold || dy == 0) {
                this.scrolled = 0;
                ScrollPositionTracker.this.dispatchPosition();
            }

        }
    };

    public ScrollPositionTracker(RecyclerView rv, LinearLayoutManager manager, OnPositionChangedListener listener) {
        // The tracker queries the manager directly, so it must be the one attached to rv.
        if (rv.getLayoutManager() != manager) {
            throw new IllegalArgumentException("Recycler view don't use this layout manager");
        } else {
            this.recyclerView = rv;
            this.layoutManager = manager;
            // Unit 1 is COMPLEX_UNIT_DIP, so this converts 32 dp to pixels; e.g. 64 px at a
            // density of 2.0.
            this.threshold = (int)TypedValue.applyDimension(1, 32.0F, rv.getResources().getDisplayMetrics());
            this.listener = listener;
        }
    }

    public void start() {
        if (!this.attached) {
            this.attached = true;
            this.recyclerView.addOnScrollListener(this.scrollListener);
            this.recyclerView.addOnChildAttachStateChangeListener(this.childListener);
        }

    }

    public void stop() {
        if (this.attached) {
            this.attached = false;
            this.recyclerView.removeOnChildAttachStateChangeListener(this.childListener);
            this.recyclerView.removeOnScrollListener(this.scrollListener);
        }

    }

    private void dispatchPosition() {
        // When no item is visible this returns -1, and that value is reported like any other
        // change.
        int pos = this.layoutManager.findFirstVisibleItemPosition();
        if (pos != this.lastPosition) {
            this.lastPosition = pos;
            this.listener.onPositionChanged(pos);
        }

    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
