/*
 * Watches a view's touch stream and starts a horizontal nested scroll once a drag moves at least
 * the touch slop horizontally and more horizontally than vertically. The nested scroll stops on up
 * or cancel. While a drag is active, setInterceptBlocked reports one pixel of unconsumed
 * horizontal scroll to the nested-scrolling parent.
 */
package view.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class SwipeInterceptHelper {
    /**
     * Distance in pixels a finger must move before a drag counts.
     */
    private final float touchSlop;
    private final View view;
    /**
     * True from the start of a horizontal drag until up, cancel or reset().
     */
    private boolean dragging;
    private float downX;
    private float downY;

    private static int getTouchSlop(View view)
    {
        return ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public SwipeInterceptHelper(ViewPager viewPager)
    {
        this(viewPager, getTouchSlop(viewPager));
    }

    public SwipeInterceptHelper(View view)
    {
        this(view, getTouchSlop(view));
    }

    SwipeInterceptHelper(View view, float touchSlop)
    {
        this.view = view;
        // Nested scrolling has to be enabled, or the startNestedScroll and dispatchNestedScroll
        // calls below have no effect.
        ViewCompat.setNestedScrollingEnabled(view, true);
        this.touchSlop = touchSlop;
    }

    public void setInterceptBlocked(boolean blocked)
    {
        if (dragging && blocked)
        {
            // Sends dxUnconsumed of 1 and nothing else, and only while a drag is active.
            ViewCompat.dispatchNestedScroll(view, 0, 0, 1, 0, null);
        }
    }

    public void reset()
    {
        // Clears the flag without stopping the nested scroll, so a later move in the same gesture
        // can start one again.
        dragging = false;
    }

    public void onTouchEvent(MotionEvent ev)
    {
        float dx;

        // getAction is compared unmasked, so events for extra fingers match no case and are
        // ignored.
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                ViewCompat.stopNestedScroll(view);
                break;
            case MotionEvent.ACTION_MOVE:
                {
                    // Distances are measured from the down point, not the last move. With slop 24,
                    // dx 30 and dy 10 start a drag; dx 30 and dy 40 do not.
                    dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (!dragging
                            && dx >= touchSlop
                            && dx > dy)
                    {
                        // Set once per gesture, so startNestedScroll runs at most once until up, cancel or
                        // reset().
                        dragging = true;
                        ViewCompat.startNestedScroll(view, 1);
                    }
                }
                break;
        }
    }
}
