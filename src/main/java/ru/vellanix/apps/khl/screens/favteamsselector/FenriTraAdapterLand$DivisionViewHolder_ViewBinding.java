/*
 * Fills the landscape division header's two name labels, conference label and two divider views
 * from its item view, and on unbind nulls them; a second unbind throws.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class FenriTraAdapterLand$DivisionViewHolder_ViewBinding implements Unbinder {
  private FenriTraAdapterLand.DivisionViewHolder target;

  public FenriTraAdapterLand$DivisionViewHolder_ViewBinding(FenriTraAdapterLand.DivisionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or, for typed lookups, holds a
    // view of another class.
    target.mName = Utils.findRequiredViewAsType(source, 2131362484, "field 'mName'", TextView.class);
    target.mName2 = Utils.findRequiredViewAsType(source, 2131362486, "field 'mName2'", TextView.class);
    target.mConferenceName = Utils.findRequiredViewAsType(source, 2131362025, "field 'mConferenceName'", TextView.class);
    target.mLeftDivider = Utils.findRequiredView(source, 2131362485, "field 'mLeftDivider'");
    target.mRightDivider = Utils.findRequiredView(source, 2131362487, "field 'mRightDivider'");
  }

  @Override
  public void unbind() {
    FenriTraAdapterLand.DivisionViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mName2 = null;
    target.mConferenceName = null;
    target.mLeftDivider = null;
    target.mRightDivider = null;
  }
}
