/*
 * Binds a HeaderViewHolder's title text view and its two dot views to views found by id under
 * source, and clears those fields on unbind so the holder no longer references them.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import u0.c_2;

public final class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    target.mTitleTextView = c_2.d(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mLeftDotsView = c_2.c(source, R.id.left_dots, "field 'mLeftDotsView'");
    target.mRightDotsView = c_2.c(source, R.id.right_dots, "field 'mRightDotsView'");
  }

  @Override
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because this.target is nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mLeftDotsView = null;
    target.mRightDotsView = null;
  }
}
