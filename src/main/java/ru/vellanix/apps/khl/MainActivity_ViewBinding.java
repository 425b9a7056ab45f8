/*
 * Binds three views from the activity's layout into MainActivity fields and clears them again. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type;
 * unbind() nulls the fields and may run only once.
 */
package ru.vellanix.apps.khl;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.CustomDrawerLayout;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.InsetFrameLayout;

import butterknife.internal.Utils;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", ViewGroup.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", InsetFrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CustomDrawerLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind() fails here and never
    // touches the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mRootLayout = null;
    target.mDrawerLayout = null;
  }
}
