/*
 * Connects the Settings fragment to its inflated layout for ButterKnife. The toggle button is
 * stored as a FontTextView and gets a click listener for onToggleClick, while the list and the
 * toolbar layout are only stored. The apply and cancel buttons are looked up only to attach
 * listeners that call onApplyButtonClick and onCancelButtonClick. unbind nulls the three fields,
 * removes all three listeners and throws if called twice.
 */
package ru.vellanix.apps.khl.screens.statistics.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class Settings_ViewBinding implements Unbinder {

    private Settings target;

    private View toggleButtonView;

    private View applyButtonView;

    private View cancelButtonView;

    public Settings_ViewBinding(final Settings target, View source) {
        this.target = target;

        View view;
        // Found as a plain View first, so the same view can take the listener and, after castView,
        // fill the typed field.
        view = Utils.findRequiredView(source, R.id.toggle_button, "field 'mToggleButton' and method "
                + "'onToggleClick'");
        target.mToggleButton = Utils.castView(view, R.id.toggle_button, "field 'mToggleButton'",
                FontTextView.class);
        toggleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onToggleClick();
            }
        });
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view,
                "field 'mContentView'", RecyclerView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout,
                "field 'mToolbarLayout'", ToolbarLayout.class);
        // These ids have no field in Settings, yet findRequiredView still makes them required and
        // fails with the method description when one is missing.
        view = Utils.findRequiredView(source, R.id.apply_button, "method 'onApplyButtonClick'");
        applyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onApplyButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target before clearing anything makes a repeated call throw instead of reaching
        // fields that were already nulled.
        Settings target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToggleButton = null;
        target.mContentView = null;
        target.mToolbarLayout = null;
        // All three click views lose their listeners, which hold the fragment through the
        // anonymous listener classes.
        toggleButtonView.setOnClickListener(null);
        toggleButtonView = null;
        applyButtonView.setOnClickListener(null);
        applyButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
