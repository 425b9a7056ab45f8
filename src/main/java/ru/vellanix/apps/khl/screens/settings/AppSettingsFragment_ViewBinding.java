/*
 * Looks up AppSettingsFragment's list, progress view, error messenger and toolbar layout in an
 * inflated hierarchy and writes them into its fields, then nulls those fields on unbind. Every
 * lookup is required, so a layout lacking any of these ids fails at bind time.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class AppSettingsFragment_ViewBinding implements Unbinder {
  private AppSettingsFragment target;

  public AppSettingsFragment_ViewBinding(AppSettingsFragment target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error, "field 'mErrorMessenger'", ErrorMessenger.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
  }

  @Override
  public void unbind() {
    AppSettingsFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mProgressView = null;
    target.mErrorMessenger = null;
    target.mToolbarLayout = null;
  }
}
