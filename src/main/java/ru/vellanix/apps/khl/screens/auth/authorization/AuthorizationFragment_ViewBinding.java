/*
 * Binds the views of the authorization layout to the fragment's fields and routes clicks on the
 * skip button to onSkip; unbind undoes both. The constructor looks each view up by id in the
 * source view through Utils, which fails when a required view is missing or has the wrong type.
 * unbind clears every field and the listener and may run only once per binding.
 */
package ru.vellanix.apps.khl.screens.auth.authorization;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class AuthorizationFragment_ViewBinding implements Unbinder {
    private AuthorizationFragment target;

    /**
     * Keeps the skip button so unbind can still remove its click listener after the fragment's own
     * field has been cleared.
     */
    private View skipClickListener;

    public AuthorizationFragment_ViewBinding(final AuthorizationFragment target, View source) {
        this.target = target;

        target.mToolbarSkipButton = Utils.findRequiredView(source, R.id.authorization_skip_button, "field 'mToolbarSkipButton' and method 'onSkip'");
        skipClickListener = target.mToolbarSkipButton;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onSkip once.
        skipClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSkip();
            }
        });
        target.mFragmentLayout = Utils.findRequiredViewAsType(source, R.id.authorization_fragment_layout, "field 'mFragmentLayout'", FrameLayout.class);
        target.mLoaderView = Utils.findRequiredViewAsType(source, R.id.progress_wheel_view, "field 'mLoaderView'", ProgressWheel.class);
        target.mLoaderLayout = Utils.findRequiredView(source, R.id.progress_wheel_layout, "field 'mLoaderLayout'");
        target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.authorization_messenger_view, "field 'mErrorMessenger'", ErrorMessenger.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    }

    @Override
    public void unbind() {
        final AuthorizationFragment target = this.target;
        // A second unbind finds target already null and throws here rather than clearing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbarSkipButton = null;
        target.mFragmentLayout = null;
        target.mLoaderView = null;
        target.mLoaderLayout = null;
        target.mErrorMessenger = null;
        target.mToolbarLayout = null;
        // Detaching the listener removes the anonymous class's reference to the fragment, so the
        // button no longer keeps it reachable.
        skipClickListener.setOnClickListener(null);
        skipClickListener = null;
    }
}
