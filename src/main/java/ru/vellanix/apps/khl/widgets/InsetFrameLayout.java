/*
 * FrameLayout that sends both inset paths, the older fitSystemWindows and onApplyWindowInsets,
 * through a SystemWindowsHelper. The helper gets a callback that reaches FrameLayout's own
 * handling, and setInsetEdges forwards the per-edge flags to it.
 */
package ru.vellanix.apps.khl.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class InsetFrameLayout extends FrameLayout {

    private final SystemWindowsHelper insetHelper;

    /**
     * Calling InsetFrameLayout.super reaches FrameLayout's handling directly, not the final
     * overrides below, so the helper can fall back without recursing. Field initialisers run
     * before the constructor body, so this is non-null when passed in at construction.
     */
    private final SystemWindowsHelper.InsetsCallback insetsListener =
            new SystemWindowsHelper.InsetsCallback() {
                @Override
                public boolean onFitSystemWindows(Rect insets) {
                    return InsetFrameLayout.super.fitSystemWindows(insets);
                }

                @Override
                public WindowInsets onApplyInsets(WindowInsets insets) {
                    return InsetFrameLayout.super.onApplyWindowInsets(insets);
                }
            };

    public InsetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        insetHelper = new SystemWindowsHelper(this, insetsListener, attrs);
    }

    public final void setInsetEdges(boolean left, boolean top, boolean right, boolean bottom) {
        insetHelper.setFitEdges(left, top, right, bottom);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        return insetHelper.dispatchFitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        return insetHelper.dispatchApplyInsets(insets);
    }
}
