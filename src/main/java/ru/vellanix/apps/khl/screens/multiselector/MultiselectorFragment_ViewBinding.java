/*
 * Binds eight view fields of MultiselectorFragment and wires three debounced clicks: the OK
 * button, the cancel button and the toggle. Those three views are kept in their own fields so that
 * unbind can remove their listeners after nulling the target's fields. Every lookup is required,
 * so a missing id or wrong type fails at bind time instead of leaving a null field.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public class MultiselectorFragment_ViewBinding implements Unbinder {

    private MultiselectorFragment target;

    /**
     * Each of these holds a view that got a click listener here, so unbind can detach it.
     */
    private View okButtonView;
    private View cancelButtonView;
    private View toggleView;

    public MultiselectorFragment_ViewBinding(MultiselectorFragment target, View source) {
        this.target = target;

        View view;
        // The lookup is required and throws if the id is absent, so after binding mToolbarOkButton
        // is never null.
        view = Utils.findRequiredView(source, 2131362864, "field 'mToolbarOkButton' and method 'onOkClick'");
        // The field is a plain View, so it needs no cast.
        target.mToolbarOkButton = view;
        okButtonView = view;
        // The debouncing listener drops rapid repeat taps, so confirm is not sent twice for one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the constructor parameter, captured by the anonymous class, not
                // the this.target field.
                target.onOkClick();
            }
        });
        view = Utils.findRequiredView(source, 2131362858, "field 'mToolbarCancelButton' and method 'onCancelClick'");
        target.mToolbarCancelButton = view;
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, 2131362860, "field 'mToolbarLayout'", ToolbarLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, 2131362043, "field 'mContentView'", RecyclerView.class);
        view = Utils.findRequiredView(source, 2131362854, "field 'mToggleButton' and method 'onToggleNotification'");
        // castView checks the type of the view already found and throws, naming the field, if it
        // is not a FontTextView.
        target.mToggleButton = Utils.castView(view, 2131362854, "field 'mToggleButton'", FontTextView.class);
        toggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleNotification();
            }
        });
        // Also a plain View field, so it takes findRequiredView without a type.
        target.mContentLayout = Utils.findRequiredView(source, 2131362040, "field 'mContentLayout'");
        target.mProgressView = Utils.findRequiredViewAsType(source, 2131362573, "field 'mProgressView'", ProgressWheel.class);
        target.mErrorMessenger = Utils.findRequiredViewAsType(source, 2131362150, "field 'mErrorMessenger'", ErrorMessenger.class);
    }

    @Override
    public void unbind() {
        MultiselectorFragment target = this.target;
        // A second unbind throws here, because target was nulled the first time.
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

        // Each listener is removed from the stored view, so the view no longer points back into
        // the fragment. These fields are separate from the target's, so they are still set after
        // the lines above.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        toggleView.setOnClickListener(null);
        toggleView = null;
    }
}
