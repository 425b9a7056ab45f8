/*
 * Binds SubscriptionView's title, price and button fields by id, each cast to TextView, from the
 * view given to ButterKnife.bind. unbind clears all three fields once. The target is nulled first,
 * so a repeated call throws IllegalStateException instead of touching the view again.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class SubscriptionView_ViewBinding implements Unbinder {
  private SubscriptionView target;

  public SubscriptionView_ViewBinding(SubscriptionView target, View source) {
    this.target = target;

    target.mTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mPriceText = (TextView) Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceText'", TextView.class);
    target.mButton = (TextView) Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mPriceText = null;
    target.mButton = null;
  }
}
