/*
 * Assigns AppAuthorizationFragment's annotated view fields from lookups in a source view and
 * routes clicks on the skip view to onSkip(). unbind() nulls every field it set, detaches the
 * click listener and may run only once; a second call throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.auth;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

import u1.b_2;
import u1.c_2;

public final class AppAuthorizationFragment_ViewBinding implements Unbinder {

    private AppAuthorizationFragment target;

    /**
     * Kept separately so unbind() can still remove the click listener after the target's fields
     * are nulled.
     */
    private View skipView;

    @UiThread
    public AppAuthorizationFragment_ViewBinding(final AppAuthorizationFragment target, final View source) {
        this.target = target;

        View view;
        // A single lookup of the skip view serves both as the target's field and as the click
        // source for onSkip.
        view = c_2.c(source, R.id.toolbar_skip, "field 'mToolbarSkipButton' and method 'onSkip'");
        target.mToolbarSkipButton = view;
        this.skipView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(final View p0) {
                target.onSkip();
            }
        });
        target.mFragmentLayout = (FrameLayout) c_2.d(source, R.id.tab_content, "field 'mFragmentLayout'", FrameLayout.class);
        target.mLoaderView = (ProgressWheel) c_2.d(source, R.id.loader, "field 'mLoaderView'", ProgressWheel.class);
        target.mLoaderLayout = c_2.c(source, R.id.loader_layout, "field 'mLoaderLayout'");
        target.mToolbarLayout = (ToolbarLayout) c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final AppAuthorizationFragment target = this.target;
        // target doubles as the bound flag: null means unbind() has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mToolbarSkipButton = null;
        target.mFragmentLayout = null;
        target.mLoaderView = null;
        target.mLoaderLayout = null;
        target.mToolbarLayout = null;

        this.skipView.setOnClickListener(null);
        this.skipView = null;
    }
}
