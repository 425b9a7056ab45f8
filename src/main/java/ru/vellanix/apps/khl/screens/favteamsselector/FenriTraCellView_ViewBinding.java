/*
 * Looks up the favourite-team cell's clear button, placeholder and logo views in its root and
 * stores them in the cell's fields. unbind nulls the three fields and throws if called twice.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public final class FenriTraCellView_ViewBinding implements Unbinder {
  private FenriTraCellView target;

  public FenriTraCellView_ViewBinding(FenriTraCellView target, View source) {
    this.target = target;

    // The clear button and placeholder are kept as plain views; only the logo is cast, to
    // SimpleDraweeView.
    target.mClearButton = Utils.findRequiredView(source, 2131361982, "field 'mClearButton'");
    target.mPlaceholderView = Utils.findRequiredView(source, 2131361983, "field 'mPlaceholderView'");
    target.mLogoView = Utils.findRequiredViewAsType(source, 2131361984, "field 'mLogoView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FenriTraCellView target = this.target;
    // The null check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClearButton = null;
    target.mPlaceholderView = null;
    target.mLogoView = null;
  }
}
