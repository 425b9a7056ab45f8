/*
 * Binds QuoteView's title text and image fields by id from the view that ButterKnife.bind passes
 * in, casting each one to its field type. unbind nulls both fields and can run only once, since a
 * second call finds no target and throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class QuoteView_ViewBinding implements Unbinder {
  private QuoteView target;

  public QuoteView_ViewBinding(QuoteView target, View source) {
    this.target = target;

    target.mTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mImageView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.img, "field 'mImageView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    QuoteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mImageView = null;
  }
}
