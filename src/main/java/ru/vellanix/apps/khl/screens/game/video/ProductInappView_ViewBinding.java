/*
 * Binds ProductInappView's five fields from the inflated row. Title, price and quality are looked
 * up with a cast to their field types, while the purchase and promo code buttons are taken as
 * plain Views. The lookups fail at bind time if an id is missing from the layout. unbind clears
 * all five fields and the target, so it can run only once, and a second call throws
 * IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class ProductInappView_ViewBinding implements Unbinder {
  private ProductInappView target;

  public ProductInappView_ViewBinding(ProductInappView target, View source) {
    this.target = target;

    target.mTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mPriceText = (TextView) Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceText'", TextView.class);
    target.mQualityView = (ImageView) Utils.findRequiredViewAsType(source, R.id.quality, "field 'mQualityView'", ImageView.class);
    target.mPurchaseButton = Utils.findRequiredView(source, R.id.button, "field 'mPurchaseButton'");
    target.mPromocodeButton = Utils.findRequiredView(source, R.id.btn_promocode, "field 'mPromocodeButton'");
  }

  @Override
  public void unbind() {
    ProductInappView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mPriceText = null;
    target.mQualityView = null;
    target.mPurchaseButton = null;
    target.mPromocodeButton = null;
  }
}
