/*
 * Puts StartActivity's error messenger view into its mErrorMessenger field from the root view in
 * the constructor, and nulls that field in unbind. A second unbind throws, because the first one
 * has already dropped the activity reference.
 */
package ru.vellanix.apps.khl.screens.start;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity activity;

  public StartActivity_ViewBinding(StartActivity activity, View view) {
    this.activity = activity;
    activity.mErrorMessenger = Utils.d(view, R.id.errorMessenger, "field 'mErrorMessenger'", ErrorMessenger.class);
  }

  @Override
  public void unbind() {
    final StartActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mErrorMessenger = null;
  }
}
