/*
 * Binds a PlayoffTreePairView to its layout. It looks up two TreeTeamView slots, the pair's
 * SmallScoreView, and the top and bottom dividers, all by required id. unbind nulls those five
 * fields and may be called only once.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;
import butterknife.internal.Utils;

public final class PlayoffTreePairView_ViewBinding implements Unbinder {
  private PlayoffTreePairView target;

  public PlayoffTreePairView_ViewBinding(PlayoffTreePairView target, View source) {
    this.target = target;

    target.mTeamAView = Utils.findRequiredViewAsType(source, R.id.item_playoff_tree_pair_team_a, "field 'mTeamAView'", TreeTeamView.class);
    target.mTeamBView = Utils.findRequiredViewAsType(source, R.id.item_playoff_tree_pair_team_b, "field 'mTeamBView'", TreeTeamView.class);
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.item_playoff_tree_pair_score, "field 'mScoreView'", SmallScoreView.class);
    // The dividers are bound as plain Views, so only their presence is checked and not their type.
    target.mTopDivider = Utils.findRequiredView(source, R.id.widget_playoff_tree_pair_divider_top, "field 'mTopDivider'");
    target.mBottomDivider = Utils.findRequiredView(source, R.id.widget_playoff_tree_pair_divider_bottom, "field 'mBottomDivider'");
  }

  @Override
  public void unbind() {
    PlayoffTreePairView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeamAView = null;
    target.mTeamBView = null;
    target.mScoreView = null;
    target.mTopDivider = null;
    target.mBottomDivider = null;
  }
}
