/*
 * Binds the team row's logo, name and location views from the given root into the row's fields and
 * nulls them on unbind. A second unbind throws.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public final class FenriTraItemView_ViewBinding implements Unbinder {
  private FenriTraItemView target;

  public FenriTraItemView_ViewBinding(FenriTraItemView target, View source) {
    this.target = target;

    // Each view must exist and be of the stated class, or binding fails here.
    target.mLogoView = Utils.findRequiredViewAsType(source, 2131362807, "field 'mLogoView'", SimpleDraweeView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, 2131362808, "field 'mNameTextView'", TextView.class);
    target.mLocationTextView = Utils.findRequiredViewAsType(source, 2131362806, "field 'mLocationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FenriTraItemView target = this.target;
    // A second unbind sees the already-cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoView = null;
    target.mNameTextView = null;
    target.mLocationTextView = null;
  }
}
