/*
 * Assigns LineUpViewHolder's twelve player-slot views and two logo views from the inflated row,
 * and nulls all fourteen on unbind. Player slots are required lookups and logos are optional,
 * which is why the holder checks logos for null before use. unbind works once per binding
 * instance.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.game.lineup.widget.LineUpPlayerView;

import butterknife.internal.Utils;

public final class LineUpViewHolder_ViewBinding implements Unbinder {
  private LineUpViewHolder target;

  public LineUpViewHolder_ViewBinding(LineUpViewHolder target, View source) {
    this.target = target;

    // Required: each of these twelve ids must exist in the row layout as a LineUpPlayerView, or
    // construction throws with the field name in the message.
    target.mLeftGoalkeeperView = Utils.findRequiredViewAsType(source, R.id.left_goalkeeper_view, "field 'mLeftGoalkeeperView'", LineUpPlayerView.class);
    target.mLeftTopDefenderView = Utils.findRequiredViewAsType(source, R.id.left_top_defender_view, "field 'mLeftTopDefenderView'", LineUpPlayerView.class);
    target.mLeftBottomDefenderView = Utils.findRequiredViewAsType(source, R.id.left_bottom_defender_view, "field 'mLeftBottomDefenderView'", LineUpPlayerView.class);
    target.mLeftTopForwardView = Utils.findRequiredViewAsType(source, R.id.left_top_forward_view, "field 'mLeftTopForwardView'", LineUpPlayerView.class);
    target.mLeftBottomForwardView = Utils.findRequiredViewAsType(source, R.id.left_bottom_forward_view, "field 'mLeftBottomForwardView'", LineUpPlayerView.class);
    target.mLeftCenterForwardView = Utils.findRequiredViewAsType(source, R.id.left_center_forward_view, "field 'mLeftCenterForwardView'", LineUpPlayerView.class);
    target.mRightGoalkeeperView = Utils.findRequiredViewAsType(source, R.id.right_goalkeeper_view, "field 'mRightGoalkeeperView'", LineUpPlayerView.class);
    target.mRightTopDefenderView = Utils.findRequiredViewAsType(source, R.id.right_top_defender_view, "field 'mRightTopDefenderView'", LineUpPlayerView.class);
    target.mRightBottomDefenderView = Utils.findRequiredViewAsType(source, R.id.right_bottom_defender_view, "field 'mRightBottomDefenderView'", LineUpPlayerView.class);
    target.mRightTopForwardView = Utils.findRequiredViewAsType(source, R.id.right_top_forward_view, "field 'mRightTopForwardView'", LineUpPlayerView.class);
    target.mRightBottomForwardView = Utils.findRequiredViewAsType(source, R.id.right_bottom_forward_view, "field 'mRightBottomForwardView'", LineUpPlayerView.class);
    target.mRightCenterForwardView = Utils.findRequiredViewAsType(source, R.id.right_center_forward_view, "field 'mRightCenterForwardView'", LineUpPlayerView.class);
    // Optional lookups give null when the id is absent instead of throwing; a view found with an
    // incompatible type still fails the cast.
    target.mLeftTeamLogoView = Utils.findOptionalViewAsType(source, R.id.left_team_logo_view, "field 'mLeftTeamLogoView'", SimpleDraweeView.class);
    target.mRightTeamLogoView = Utils.findOptionalViewAsType(source, R.id.right_team_logo_view, "field 'mRightTeamLogoView'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LineUpViewHolder target = this.target;
    // The target is captured and cleared before its fields are nulled, so a second call sees null
    // and throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all fourteen fields, logos included, releases the holder's references to the row's
    // views.
    target.mLeftGoalkeeperView = null;
    target.mLeftTopDefenderView = null;
    target.mLeftBottomDefenderView = null;
    target.mLeftTopForwardView = null;
    target.mLeftBottomForwardView = null;
    target.mLeftCenterForwardView = null;
    target.mRightGoalkeeperView = null;
    target.mRightTopDefenderView = null;
    target.mRightBottomDefenderView = null;
    target.mRightTopForwardView = null;
    target.mRightBottomForwardView = null;
    target.mRightCenterForwardView = null;
    target.mLeftTeamLogoView = null;
    target.mRightTeamLogoView = null;
  }
}
