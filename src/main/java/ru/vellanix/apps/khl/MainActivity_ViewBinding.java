package ru.vellanix.apps.khl;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.CustomDrawerLayout;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.InsetFrameLayout;

import viewbinding.ViewFinder;

/**
 * Binds three views of MainActivity from the given root view. They stay set until unbind() clears
 * them.
 */
public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mRootContainer = ViewFinder.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", ViewGroup.class);
    target.mRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", InsetFrameLayout.class);
    target.mDrawerLayout = ViewFinder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CustomDrawerLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Single use: target is nulled before the fields are cleared, so a second unbind() throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootContainer = null;
    target.mRootLayout = null;
    target.mDrawerLayout = null;
  }
}
