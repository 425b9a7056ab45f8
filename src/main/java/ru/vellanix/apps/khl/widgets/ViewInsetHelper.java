/*
 * Trims window insets on each side before a host view handles them. The host forwards its
 * fitSystemWindows or onApplyWindowInsets call here, four side flags zero the sides that are not
 * allowed, and the trimmed insets go back to the host's own super method through Callback. The
 * flags come from styled attributes and default to all sides allowed. They can be changed later,
 * which asks for insets to be applied again. Below API 20, a ViewGroup host also passes the
 * untrimmed insets to each child through a reflective call.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Method;

import ru.vellanix.apps.khl.R;

/**
 * Хелпер для вьюхи с возможностью настраивать, можно ли пропускать вверх, вправо, вниз или влево
 * insets (padding) от {@link WindowInsets}.
 */
final class ViewInsetHelper {

    /**
     * Looked up once when the class loads; it is null when the lookup fails, and child dispatch is
     * then skipped.
     */
    private static final Method FIT_SYSTEM_WINDOWS = obtainFitSystemWindowsMethod();

    private final View mView;
    private final Callback mCallback;

    private boolean mLeftInset;
    private boolean mTopInset;
    private boolean mRightInset;
    private boolean mBottomInset;

    ViewInsetHelper(View view, Callback callback) {
        this(view, callback, null);
    }

    ViewInsetHelper(View view, Callback callback, AttributeSet attrs) {
        this(view, callback, attrs, 0);
    }

    ViewInsetHelper(View view, Callback callback, AttributeSet attrs, int defStyle) {
        this(view, callback, attrs, defStyle, 0);
    }

    ViewInsetHelper(View view, Callback callback, AttributeSet attrs, int defStyle, int defStyleRes) {
        mView = view;
        mCallback = callback;

        if (attrs == null) {
            // The flags start false, so this call always counts as a change and sets all four.
            setAllowedInsets(true, true, true, true);
        } else {
            final TypedArray a = view.getContext().obtainStyledAttributes(attrs,
                    R.styleable.ViewInsetHelper, defStyle, defStyleRes);
            // индексы атрибутов: 0 - bottom, 1 - left, 2 - right, 3 - top
            setAllowedInsets(a.getBoolean(1, true),
                    a.getBoolean(3, true),
                    a.getBoolean(2, true),
                    a.getBoolean(0, true));
            a.recycle();
        }
    }

    void setAllowedInsets(boolean left, boolean top, boolean right, boolean bottom) {
        // Nothing happens when all four flags already match; a new inset pass is requested only
        // for views that fit system windows.
        if (mLeftInset != left || mTopInset != top || mRightInset != right || mBottomInset != bottom) {
            mLeftInset = left;
            mTopInset = top;
            mRightInset = right;
            mBottomInset = bottom;

            if (ViewCompat.getFitsSystemWindows(mView)) {
                ViewCompat.requestApplyInsets(mView);
            }
        }
    }

    /**
     * Реализация {@link View#fitSystemWindows(Rect)} с урезанием свойств
     */
    boolean fitSystemWindows(Rect insets) {
        mCallback.superFitSystemWindows(transformWindowInsets(insets));

        // Children get the original insets, not the trimmed ones, and the result is true if any
        // child returned true.
        if (Build.VERSION.SDK_INT < 20 && mView instanceof ViewGroup) {
            return dispatchFitSystemWindows((ViewGroup) mView, insets);
        } else {
            return false;
        }
    }

    /**
     * Реализация {@link View#onApplyWindowInsets(WindowInsets)} с урезанием свойств
     */
    WindowInsets onApplyWindowInsets(WindowInsets insets) {
        mCallback.superOnApplyWindowInsets(transformWindowInsets(insets));

        // The untrimmed insets are returned, so the caller sees them unchanged whatever the super
        // call returned.
        return insets;
    }

    private Rect transformWindowInsets(Rect insets) {
        // For insets of 0, 48, 0, 96 with only top allowed, the result is 0, 48, 0, 0.
        return new Rect(mLeftInset ? insets.left : 0, mTopInset ? insets.top : 0, mRightInset ? insets.right : 0,
                mBottomInset ? insets.bottom : 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private WindowInsets transformWindowInsets(WindowInsets windowInsets) {
        return windowInsets.replaceSystemWindowInsets(
                mLeftInset ? windowInsets.getSystemWindowInsetLeft() : 0,
                mTopInset ? windowInsets.getSystemWindowInsetTop() : 0,
                mRightInset ? windowInsets.getSystemWindowInsetRight() : 0,
                mBottomInset ? windowInsets.getSystemWindowInsetBottom() : 0);
    }

    private static boolean dispatchFitSystemWindows(ViewGroup viewGroup, Rect insets) {
        if (FIT_SYSTEM_WINDOWS == null) {
            return false;
        }

        boolean result = false;
        try {
            for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
                View child = viewGroup.getChildAt(i);
                // Each child gets its own copy of the Rect, so one child's changes cannot reach
                // the next; any exception ends the loop and keeps the result gathered so far.
                result |= (Boolean) FIT_SYSTEM_WINDOWS.invoke(child, new Rect(insets));
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static Method obtainFitSystemWindowsMethod() {
        Method method;
        try {
            method = View.class.getDeclaredMethod("fitSystemWindows", Rect.class);
            method.setAccessible(true);
        } catch (Throwable ignored) {
            method = null;
        }
        return method;

    }

    /**
     * Lets the helper reach the host view's super implementations, which only the host can call.
     */
    interface Callback {
        boolean superFitSystemWindows(Rect insets);

        @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
        WindowInsets superOnApplyWindowInsets(WindowInsets insets);
    }
}
