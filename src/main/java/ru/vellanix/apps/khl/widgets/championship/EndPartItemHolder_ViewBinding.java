/*
 * Finds the required value text view of an EndPartItemHolder row by ID and nulls it on unbind;
 * after that the target is released, so a second unbind throws.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public class EndPartItemHolder_ViewBinding implements Unbinder {
  private EndPartItemHolder target;

  public EndPartItemHolder_ViewBinding(EndPartItemHolder target, View source) {
    this.target = target;

    target.mValueText = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValueText'", FontTextView.class);
  }

  @Override
  public void unbind() {
    EndPartItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mValueText = null;
  }
}
