/*
 * Fills a SmallScoreView's score fields from a source view: the left and right scores as
 * FontTextViews, the extension and divider as plain TextViews. Each lookup is required, so a
 * missing id or another view type makes the constructor throw. unbind nulls all four fields and
 * may run only once.
 */
package ru.vellanix.apps.khl.widgets.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public final class SmallScoreView_ViewBinding implements Unbinder {
  private SmallScoreView target;

  public SmallScoreView_ViewBinding(SmallScoreView target, View source) {
    this.target = target;

    target.mLeftScoreTextView = Utils.findRequiredViewAsType(source, R.id.left, "field 'mLeftScoreTextView'", FontTextView.class);
    target.mRightScoreTextView = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRightScoreTextView'", FontTextView.class);
    target.mScoreExtensionTextView = Utils.findRequiredViewAsType(source, R.id.score_extension, "field 'mScoreExtensionTextView'", TextView.class);
    target.mScoreDividerTextView = Utils.findRequiredViewAsType(source, R.id.score_divider, "field 'mScoreDividerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallScoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.mLeftScoreTextView = null;
    target.mRightScoreTextView = null;
    target.mScoreExtensionTextView = null;
    target.mScoreDividerTextView = null;
  }
}
