/*
 * Looks up the required name TextView in the source view and stores it on the holder; unbind
 * clears that field and refuses a second call.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class DivisionViewHolder_ViewBinding implements Unbinder {
  private DivisionViewHolder target;

  public DivisionViewHolder_ViewBinding(DivisionViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    DivisionViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
