/*
 * Binds the TeamSelectorFragment's eight view fields from its layout and wires the OK, cancel and
 * toggle buttons to the fragment's handlers. unbind reverses this: it nulls the fragment's fields
 * and removes the three click listeners. It may run only once per binding, and a second call
 * throws.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public class TeamSelectorFragment_ViewBinding implements Unbinder {
    private TeamSelectorFragment target;

    /**
     * The three clickable views are kept here as well as on the fragment, because unbind nulls the
     * fragment fields first and still needs these to clear the listeners.
     */
    private View okButtonView;
    private View cancelButtonView;
    private View toggleButtonView;

    public TeamSelectorFragment_ViewBinding(TeamSelectorFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ok_button, "field 'mToolbarOkButton' and method 'onOkClick'");
        target.mToolbarOkButton = view;
        okButtonView = view;
        // DebouncingOnClickListener drops taps that arrive before the previous tap has been
        // handled, so a quick double tap on OK reaches onOkClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the constructor parameter, not the field, so it keeps the
                // fragment reachable until unbind removes the listener.
                target.onOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mToolbarCancelButton' and method 'onCancelClick'");
        target.mToolbarCancelButton = view;
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.right_button, "field 'mToggleButton' and method 'onToggleNotification'");
        // The toggle is found as a plain View to take the click listener, then cast to
        // FontTextView for the field. A wrong type throws, naming mToggleButton.
        target.mToggleButton = Utils.castView(view, R.id.right_button, "field 'mToggleButton'", FontTextView.class);
        toggleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleNotification();
            }
        });
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressView'", ProgressWheel.class);
        target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
    }

    @Override
    public void unbind() {
        TeamSelectorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarOkButton = null;
        target.mToolbarCancelButton = null;
        target.mToolbarLayout = null;
        target.mContentView = null;
        target.mToggleButton = null;
        target.mContentLayout = null;
        target.mProgressView = null;
        target.mErrorMessenger = null;

        // Removing the listeners drops the closures that hold the fragment, so a view that lingers
        // no longer calls into it.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        toggleButtonView.setOnClickListener(null);
        toggleButtonView = null;
    }
}
