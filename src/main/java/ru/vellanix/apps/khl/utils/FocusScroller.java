/*
 * Keeps the focused EditText inside a ScrollView centered in the viewport. attach walks the view
 * tree once, hooks each EditText found, and also listens to layout changes of the ScrollView
 * itself. Every trigger ends in centerViewInScroll, which smooth-scrolls so the field's middle
 * sits at the viewport's middle. detach removes the same hooks, hides the keyboard and clears
 * focus. Views added after attach are not hooked.
 */
package ru.vellanix.apps.khl.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

public final class FocusScroller {
    private final ScrollView scrollView;
    /**
     * Centers a field as soon as it gains focus.
     */
    private final View.OnFocusChangeListener focusListener = (view, hasFocus) -> {
        if (hasFocus) {
            scrollToView(view);
        }
    };
    /**
     * Runs on the ScrollView's own layout changes and re-centers whichever EditText currently
     * holds focus inside it.
     */
    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange( View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {

            final View focusedView = scrollView.findFocus();
            if (focusedView instanceof EditText) {
                scrollToView(focusedView);
            }
        }
    };
    /**
     * One instance is shared by every hooked EditText. v is the field whose layout changed, and it
     * is re-centered only if it is the focused view.
     */
    private final View.OnLayoutChangeListener focusedLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange( View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {

            final View focused = scrollView.findFocus();
            if (focused == v) {
                scrollToView(v);
            }
        }
    };

    /**
     * Guards attach and detach, so repeated calls neither add listeners twice nor remove them
     * twice.
     */
    private boolean attached;

    /**
     * A single array shared by all instances as the output of getLocationInWindow. Each call
     * overwrites it, so its contents hold only within one centerViewInScroll call on one thread.
     */
    private static final int[] scratchLocation = new int[]{0, 0};

    public FocusScroller(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Recurses depth-first into nested ViewGroups and treats an EditText as a leaf.
     * setOnFocusChangeListener replaces any focus listener the field already had.
     */
    private void attachListeners( ViewGroup container) {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = container.getChildAt(i);
            if (child instanceof EditText) {
                child.setOnFocusChangeListener(focusListener);

                // Re-center the field when its own layout changes while it has focus.
                child.addOnLayoutChangeListener(focusedLayoutListener);
            } else if (child instanceof ViewGroup) {
                attachListeners((ViewGroup) child);
            }
        }
    }

    private void scrollToView( View view) {
        centerViewInScroll(scrollView, view);
    }

    /**
     * Mirrors attachListeners. Setting the focus listener to null also drops any focus listener
     * that other code set on the field.
     */
    private void detachListeners( ViewGroup container) {
        final int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = container.getChildAt(i);
            if (child instanceof EditText) {
                child.setOnFocusChangeListener(null);
                child.removeOnLayoutChangeListener(focusedLayoutListener);
            } else if (child instanceof ViewGroup) {
                detachListeners((ViewGroup) child);
            }
        }
    }

    /**
     * Both positions are window coordinates, so their difference is the view's offset from the top
     * of the viewport. Example: the ScrollView is at y=100 and 800 tall, and the field is at y=700
     * and 100 tall. centerOffset is 350, offset is 700-100-350=250, and the scroll moves 250
     * pixels down.
     */
    private static void centerViewInScroll(ScrollView scrollView,  View view) {
        final int[] location = scratchLocation;
        scrollView.getLocationInWindow(location);
        final int scrollY = location[1];

        view.getLocationInWindow(location);
        final int viewY = location[1];

        final int centerOffset = (scrollView.getHeight() - view.getHeight()) / 2;
        final int offset = viewY - scrollY - centerOffset;
        scrollView.smoothScrollTo(0, scrollView.getScrollY() + offset);
    }

    public void attach() {
        if (!attached) {
            attached = true;
            scrollView.addOnLayoutChangeListener(layoutListener);
            attachListeners(scrollView);
        }
    }

    public void detach() {
        if (attached) {
            attached = false;
            scrollView.removeOnLayoutChangeListener(layoutListener);
            detachListeners(scrollView);
            // The keyboard is hidden before focus is cleared; findFocus returns null when nothing
            // inside has focus, and that case is skipped.
            AppUtils.hideKeyboard(AppUtils.findActivity(scrollView.getContext()));
            View focused = scrollView.findFocus();
            if (focused != null) {
                focused.clearFocus();
            }
        }
    }
}
