/*
 * Fills the four view fields of a CustomizationSelectorFragment from an inflated layout and later
 * clears them. The constructor assigns each field the result of u0.c_2.d for its layout id, a
 * field description and the expected class. unbind drops its own target reference first and then
 * nulls those fields.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class CustomizationSelectorFragment_ViewBinding implements Unbinder {
    private CustomizationSelectorFragment target;

    public CustomizationSelectorFragment_ViewBinding(CustomizationSelectorFragment target, View source) {
        this.target = target;

        target.mContentView = u0.c_2.d(source, R.id.content, "field 'mContentView'", RecyclerView.class);
        target.mErrorMessenger = u0.c_2.d(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
        target.mProgress = u0.c_2.d(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
        target.mToolbarLayout = u0.c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    }

    @Override
    public void unbind() {
        CustomizationSelectorFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;
        target.mErrorMessenger = null;
        target.mProgress = null;
        target.mToolbarLayout = null;
    }
}
