/*
 * Binds the single name label of the portrait division header from its item view and nulls it on
 * unbind, which throws if repeated.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class FenriTraAdapterPort$DivisionViewHolder_ViewBinding implements Unbinder {
  private FenriTraAdapterPort.DivisionViewHolder target;

  public FenriTraAdapterPort$DivisionViewHolder_ViewBinding(FenriTraAdapterPort.DivisionViewHolder target,
      View source) {
    this.target = target;

    target.mNameTextView = Utils.findRequiredViewAsType(source, 2131362484, "field 'mNameTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FenriTraAdapterPort.DivisionViewHolder target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTextView = null;
  }
}
