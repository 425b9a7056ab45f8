/*
 * Connects a NotificationsFragment to views taken from a source view. The constructor fills the
 * fragment's view fields and gives four clickable views (OK, cancel, skip, notification toggle)
 * listeners that call fragment handlers. a() undoes this by nulling the fields and detaching those
 * listeners, and it may succeed only once per binding.
 */
package ru.vellanix.apps.khl.screens.notifications;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.PermissionExplanationView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class NotificationsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first a() call, which uses it to tell whether
     * bindings were already cleared.
     */
    private NotificationsFragment target;

    /**
     * This field and the three below repeat the fragment's clickable-view references, so a() can
     * still detach listeners after it has nulled the fragment's fields.
     */
    private View okButtonView;

    private View cancelButtonView;

    private View skipButtonView;

    private View toggleNotificationsView;

    public NotificationsFragment_ViewBinding(final NotificationsFragment target, final View source) {
        this.target = target;

        View view;
        // Each clickable view is stored in the fragment field, in this binding's field and as the
        // owner of a listener; the clicked view v is ignored, and the handler is called with no
        // argument.
        view = u0.c_2.c(source, R.id.toolbar_ok_button, "field 'mToolbarOkButton' and method 'onOkClick'");
        target.mToolbarOkButton = view;
        okButtonView = view;
        // The listener captures the constructor parameter target, not the field, so it keeps
        // calling the fragment until a() removes it.
        view.setOnClickListener(new u0.b_2() {
            @Override
            public void b(final View v) {
                target.onOkClick();
            }
        });
        view = u0.c_2.c(source, R.id.toolbar_cancel_button, "field 'mToolbarCancelButton' and method 'onCancelClick'");
        target.mToolbarCancelButton = view;
        cancelButtonView = view;
        view.setOnClickListener(new u0.b_2() {
            @Override
            public void b(final View v) {
                target.onCancelClick();
            }
        });
        view = u0.c_2.c(source, R.id.toolbar_skip_button, "field 'mToolbarSkipButton' and method 'onSkip'");
        target.mToolbarSkipButton = view;
        skipButtonView = view;
        view.setOnClickListener(new u0.b_2() {
            @Override
            public void b(final View v) {
                target.onSkip();
            }
        });
        target.mToolbarLayout = u0.c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
        target.mContentView = u0.c_2.d(source, R.id.content_view, "field 'mContentView'", RecyclerView.class);
        view = u0.c_2.c(source, R.id.toggle_notifications_view, "field 'mToggleNotificationsView' and method 'onToggleNotification'");
        target.mToggleNotificationsView = view;
        toggleNotificationsView = view;
        view.setOnClickListener(new u0.b_2() {
            @Override
            public void b(final View v) {
                target.onToggleNotification();
            }
        });
        // The content layout only gets a fragment field: it has no listener, so the binding keeps
        // no reference.
        target.mContentLayout = u0.c_2.c(source, R.id.content_layout, "field 'mContentLayout'");
        target.mProgressView = u0.c_2.d(source, R.id.progress_view, "field 'mProgressView'", ProgressWheel.class);
        target.mErrorMessenger = u0.c_2.d(source, R.id.error_view, "field 'mErrorMessenger'", ErrorMessenger.class);
        target.mPermissionWarningView = u0.c_2.d(source, 2131362550, "field 'mPermissionWarningView'", PermissionExplanationView.class);
    }

    @Override
    public void a() {
        final NotificationsFragment target = this.target;
        // The first call nulls target, so any later call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarOkButton = null;
        target.mToolbarCancelButton = null;
        target.mToolbarSkipButton = null;
        target.mToolbarLayout = null;

        target.mContentView = null;
        target.mToggleNotificationsView = null;
        target.mContentLayout = null;
        target.mProgressView = null;
        target.mErrorMessenger = null;
        target.mPermissionWarningView = null;

        // Detaching goes through the binding's own fields because the fragment's matching fields
        // were nulled above; it relies on the constructor having set all four.
        this.okButtonView.setOnClickListener(null);
        this.okButtonView = null;
        this.cancelButtonView.setOnClickListener(null);
        this.cancelButtonView = null;
        this.skipButtonView.setOnClickListener(null);
        this.skipButtonView = null;
        this.toggleNotificationsView.setOnClickListener(null);
        this.toggleNotificationsView = null;
    }
}
