/*
 * Connects a PlayinTreeView to its inflated layout as a ButterKnife Unbinder. The constructor
 * looks up the twelve widgets by id and stores them in the view's fields, and unbind sets those
 * same fields to null. Each lookup is required, so the layout must already be inflated into source
 * when the constructor runs. One binding serves one target and can be unbound only once.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;
import butterknife.internal.Utils;

public final class PlayinTreeView_ViewBinding implements Unbinder {
  private PlayinTreeView target;

  public PlayinTreeView_ViewBinding(PlayinTreeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws and names the quoted field when the id is missing or the view
    // is not of the given class. A layout change that drops or retypes one of these widgets
    // therefore fails at bind time instead of later.
    target.mTeam1 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_team_1, "field 'mTeam1'", TreeTeamView.class);
    target.mTeam2 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_team_2, "field 'mTeam2'", TreeTeamView.class);
    target.mTeam3 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_team_3, "field 'mTeam3'", TreeTeamView.class);
    target.mTeam4 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_team_4, "field 'mTeam4'", TreeTeamView.class);
    target.mTeam5 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_team_5, "field 'mTeam5'", TreeTeamView.class);
    target.mTeam6 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_team_6, "field 'mTeam6'", TreeTeamView.class);
    target.mWinner1 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_winner_1, "field 'mWinner1'", TreeTeamView.class);
    target.mWinner2 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_winner_2, "field 'mWinner2'", TreeTeamView.class);
    target.mWinner3 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_winner_3, "field 'mWinner3'", TreeTeamView.class);
    target.mPairScore1 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_pair_score_1, "field 'mPairScore1'", SmallScoreView.class);
    target.mPairScore2 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_pair_score_2, "field 'mPairScore2'", SmallScoreView.class);
    target.mPairScore3 = Utils.findRequiredViewAsType(source, R.id.widget_playin_tree_view_pair_score_3, "field 'mPairScore3'", SmallScoreView.class);
  }

  @Override
  public void unbind() {
    // Reading target and clearing it before the fields makes a second unbind throw, instead of
    // nulling the fields of a view that is no longer bound.
    PlayinTreeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeam1 = null;
    target.mTeam2 = null;
    target.mTeam3 = null;
    target.mTeam4 = null;
    target.mTeam5 = null;
    target.mTeam6 = null;
    target.mWinner1 = null;
    target.mWinner2 = null;
    target.mWinner3 = null;
    target.mPairScore1 = null;
    target.mPairScore2 = null;
    target.mPairScore3 = null;
  }
}
