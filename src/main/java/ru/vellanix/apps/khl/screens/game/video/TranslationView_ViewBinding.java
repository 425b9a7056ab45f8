/*
 * Binds TranslationView's title and button TextViews and its quality ImageView by id from the view
 * that ButterKnife.bind receives. A missing view, or one of the wrong type, makes the lookup fail
 * at bind time. unbind nulls the three fields and can run only once.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class TranslationView_ViewBinding implements Unbinder {
  private TranslationView target;

  public TranslationView_ViewBinding(TranslationView target, View source) {
    this.target = target;

    target.mTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mButton = (TextView) Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", TextView.class);
    target.mQualityView = (ImageView) Utils.findRequiredViewAsType(source, R.id.quality, "field 'mQualityView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TranslationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mButton = null;
    target.mQualityView = null;
  }
}
