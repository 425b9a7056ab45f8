/*
 * Fills SettingsItemView's name, comment and icon fields from a view hierarchy and clears them
 * again on unbind. The icon is looked up as a plain View, since the row only changes its
 * visibility.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class SettingsItemView_ViewBinding implements Unbinder {
  private SettingsItemView target;

  public SettingsItemView_ViewBinding(SettingsItemView target, View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mCommentTextView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mCommentTextView'", TextView.class);
    target.mIconView = Utils.findRequiredView(source, R.id.icon, "field 'mIconView'");
  }

  @Override
  public void unbind() {
    SettingsItemView target = this.target;
    // Target is cleared on the first call, so calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
    target.mCommentTextView = null;
    target.mIconView = null;
  }
}
