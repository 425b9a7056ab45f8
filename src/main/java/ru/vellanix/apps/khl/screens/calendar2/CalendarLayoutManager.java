/*
 * Vertical list layout whose smooth scrolls always end with the target row's start aligned to the
 * list's start. Each scroll step takes a fixed time whatever the distance, and one scroller
 * instance is reused for every request.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

final class CalendarLayoutManager extends LinearLayoutManager {

    private static final int CALENDAR_SCROLL_TIME_MILLISECONDS = 300;

    private final LinearSmoothScroller smoothScroller;


    CalendarLayoutManager(Context context) {
        super(context, VERTICAL, false);
        smoothScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CalendarLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }


            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores the snap preference: the returned offset moves the view's start onto the
                // box's start.
                return (boxStart - viewStart);
            }


            @Override
            protected int calculateTimeForScrolling(int dx) {
                // LinearSmoothScroller asks for a time for each chunk it scrolls, so every chunk
                // takes 300 ms regardless of dx.
                return CALENDAR_SCROLL_TIME_MILLISECONDS;
            }
        };
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // NO_POSITION requests are dropped, so the scroller is never started without a target.
        if (position != RecyclerView.NO_POSITION) {
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }
}
