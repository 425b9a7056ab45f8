/*
 * Keeps a focused EditText vertically centred inside a ScrollView. Once attached, it scrolls when
 * a field gains focus, when the focused field changes layout, and when the ScrollView itself lays
 * out again. Listeners go only on the EditTexts found by one recursive walk at attach time, so
 * fields added later are not covered. A flag makes attach and detach take effect once per pairing.
 * Detach removes the listeners, hides the keyboard and clears focus.
 */
package ru.vellanix.apps.khl.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

public final class ScrollViewFocusHelper {

    private final ScrollView mScrollView;

    /**
     * True between attachToScrollView and detachFromScrollView; it guards both so repeated calls
     * neither add listeners twice nor remove ones that were never added.
     */
    private boolean mAttachedToScrollView;

    private final View.OnLayoutChangeListener mScrollViewOnLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Any layout pass of the ScrollView re-centres the current focus, but only when it is
            // an EditText; other focused views are left where they are.
            View focus = mScrollView.findFocus();
            if (focus instanceof EditText) {
                postSmoothScrollForFocus(focus);
            }
        }
    };

    /**
     * One listener is shared by every EditText found; setOnFocusChangeListener replaces any focus
     * listener a field already had, and detach sets it to null.
     */
    private final View.OnFocusChangeListener mEditTextOnFocusChangeListener = (v, f) -> {
        if (f) {
            postSmoothScrollForFocus(v);
        }
    };

    private final View.OnLayoutChangeListener mEditTextOnLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            View focus = mScrollView.findFocus();
            // Every EditText carries this same listener, so the check keeps a layout change in an
            // unfocused field from scrolling.
            if (focus == view) {
                postSmoothScrollForFocus(view);
            }
        }
    };

    public ScrollViewFocusHelper(ScrollView scrollView) {
        mScrollView = scrollView;
    }

    public void attachToScrollView() {
        if (mAttachedToScrollView) {
            return;
        }
        mAttachedToScrollView = true;
        mScrollView.addOnLayoutChangeListener(mScrollViewOnLayoutChangeListener);
        addEditTextListeners(mScrollView);
    }

    public void detachFromScrollView() {
        if (!mAttachedToScrollView) {
            return;
        }
        mAttachedToScrollView = false;
        mScrollView.removeOnLayoutChangeListener(mScrollViewOnLayoutChangeListener);
        removeEditTextListeners(mScrollView);
        Utils.hideKeyboard(Utils.getActivity(mScrollView.getContext()));
        View focus = mScrollView.findFocus();
        if (focus != null) {
            focus.clearFocus();
        }
    }

    /**
     * Scrolls at once on the calling thread; no message is queued.
     */
    private void postSmoothScrollForFocus(View focus) {
        smoothScrollForFocus(mScrollView, focus);
    }

    private static final int[] TEMP_INT_ARRAY = { 0, 0 };

    private static void smoothScrollForFocus(ScrollView scrollView, View focus) {
        int[] location = TEMP_INT_ARRAY;

        // The one array is reused for both window positions, so each Y is copied out before the
        // next call overwrites it.
        scrollView.getLocationInWindow(location);
        int scrollViewLocationY = location[1];

        focus.getLocationInWindow(location);
        int focusLocationY = location[1];

        // Focus top in the ScrollView's content coordinates: the window offset between the two
        // views plus the current scroll.
        int y = focusLocationY - scrollViewLocationY + scrollView.getScrollY();

        int scrollViewHeight = scrollView.getHeight();
        int focusTakeSpaceHeight = scrollViewHeight - focus.getHeight();

        // Centres the field, e.g. ScrollView at window y 100, field at 400 and scrollY 200 give
        // content y 500; with height 600 and field height 100 the spare 500 splits 250 above, so
        // the target is 250. smoothScrollTo clamps a target that lies outside the scroll range.
        y -= focusTakeSpaceHeight / 2;

        scrollView.smoothScrollTo(0, y);
    }

    /**
     * Recurses through nested ViewGroups; the tree is read only once, when attaching.
     */
    private void addEditTextListeners(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof EditText) {
                v.setOnFocusChangeListener(mEditTextOnFocusChangeListener);
                v.addOnLayoutChangeListener(mEditTextOnLayoutChangeListener);
            } else if (v instanceof ViewGroup) {
                addEditTextListeners((ViewGroup) v);
            }
        }
    }

    /**
     * Walks the tree as it is now, undoing what addEditTextListeners set on each EditText it
     * reaches.
     */
    private void removeEditTextListeners(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof EditText) {
                v.setOnFocusChangeListener(null);
                v.removeOnLayoutChangeListener(mEditTextOnLayoutChangeListener);
            } else if (v instanceof ViewGroup) {
                removeEditTextListeners((ViewGroup) v);
            }
        }
    }
}
