/*
 * Binds the seven child views of a PlayoffItemView from a source view: the center text, both game
 * numbers, both home indicators and both score texts. unbind nulls the same seven fields. Each
 * lookup is by id and type, and the two scores use the left and right ids.
 */
package ru.vellanix.apps.khl.widgets.playoff;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class PlayoffItemView_ViewBinding implements Unbinder {
  private PlayoffItemView target;

  /**
   * Every lookup is required, so a layout lacking one of these ids, or holding another view type
   * under it, makes the constructor throw before the later fields are set.
   */
  public PlayoffItemView_ViewBinding(PlayoffItemView target, View source) {
    this.target = target;

    target.mCenterTextView = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterTextView'", TextView.class);
    target.mLeftGameNumberTextView = Utils.findRequiredViewAsType(source, R.id.left_game_number, "field 'mLeftGameNumberTextView'", TextView.class);
    target.mLeftHomeIndicatorView = Utils.findRequiredViewAsType(source, R.id.left_home_indicator, "field 'mLeftHomeIndicatorView'", ImageView.class);
    target.mLeftScoreTextView = Utils.findRequiredViewAsType(source, R.id.left, "field 'mLeftScoreTextView'", TextView.class);
    target.mRightGameNumberTextView = Utils.findRequiredViewAsType(source, R.id.right_game_number, "field 'mRightGameNumberTextView'", TextView.class);
    target.mRightHomeIndicatorView = Utils.findRequiredViewAsType(source, R.id.right_home_indicator, "field 'mRightHomeIndicatorView'", ImageView.class);
    target.mRightScoreTextView = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRightScoreTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayoffItemView target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterTextView = null;
    target.mLeftGameNumberTextView = null;
    target.mLeftHomeIndicatorView = null;
    target.mLeftScoreTextView = null;
    target.mRightGameNumberTextView = null;
    target.mRightHomeIndicatorView = null;
    target.mRightScoreTextView = null;
  }
}
