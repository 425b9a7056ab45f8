/*
 * Binds a PlayoffTreeFinalView to its layout. The two team logos are looked up as
 * SimpleDraweeView, the two scores as FontTextView, and the divider between the scores as
 * TextView. Each lookup uses a required id, so a missing or retyped view fails during
 * construction.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import butterknife.internal.Utils;

public final class PlayoffTreeFinalView_ViewBinding implements Unbinder {
  private PlayoffTreeFinalView target;

  public PlayoffTreeFinalView_ViewBinding(PlayoffTreeFinalView target, View source) {
    this.target = target;

    target.mLeftTeamLogo = Utils.findRequiredViewAsType(source, R.id.item_playoof_tree_final_view_team_logo_left, "field 'mLeftTeamLogo'", SimpleDraweeView.class);
    target.mRightTeamLogo = Utils.findRequiredViewAsType(source, R.id.item_playoof_tree_final_view_team_logo_right, "field 'mRightTeamLogo'", SimpleDraweeView.class);
    target.mLeftScoreTextView = Utils.findRequiredViewAsType(source, R.id.item_playoof_tree_final_view_score_left, "field 'mLeftScoreTextView'", FontTextView.class);
    target.mRightScoreTextView = Utils.findRequiredViewAsType(source, R.id.item_playoof_tree_final_view_score_right, "field 'mRightScoreTextView'", FontTextView.class);
    target.mScoreDividerTextView = Utils.findRequiredViewAsType(source, R.id.item_playoof_tree_final_view_score_divider, "field 'mScoreDividerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayoffTreeFinalView target = this.target;
    // After the first unbind, target is null, so any later call throws IllegalStateException
    // instead of clearing the five fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTeamLogo = null;
    target.mRightTeamLogo = null;
    target.mLeftScoreTextView = null;
    target.mRightScoreTextView = null;
    target.mScoreDividerTextView = null;
  }
}
