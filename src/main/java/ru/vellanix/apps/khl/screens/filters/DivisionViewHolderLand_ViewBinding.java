/*
 * Assigns the header's three text fields from its view, each checked as a TextView. unbind clears
 * them and throws IllegalStateException if the bindings were already cleared.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class DivisionViewHolderLand_ViewBinding implements Unbinder {
  private DivisionViewHolderLand target;

  public DivisionViewHolderLand_ViewBinding(DivisionViewHolderLand target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mName2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'mName2'", TextView.class);
    target.mConferenceName = Utils.findRequiredViewAsType(source, R.id.conference_name, "field 'mConferenceName'", TextView.class);
  }

  @Override
  public void unbind() {
    DivisionViewHolderLand target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mName2 = null;
    target.mConferenceName = null;
  }
}
