/*
 * Binds the six views of a VotingResultViewHolder, a progress bar, two thumb views and three text
 * views, from the given layout root, and releases them on unbind. Every lookup is required, so a
 * layout missing any id makes binding fail. unbind clears the target reference first, so a second
 * call throws IllegalStateException instead of clearing fields twice.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

public final class VotingResultViewHolder_ViewBinding implements Unbinder {
  private VotingResultViewHolder target;

  public VotingResultViewHolder_ViewBinding(VotingResultViewHolder target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    // The thumb views are looked up without a type, so they are kept as plain View.
    target.mLeftThumbUp = Utils.findRequiredView(source, R.id.left_thumb_up, "field 'mLeftThumbUp'");
    target.mRightThumbUp = Utils.findRequiredView(source, R.id.right_thumb_up, "field 'mRightThumbUp'");
    target.mLeftTeamPercentTextView = Utils.findRequiredViewAsType(source, R.id.left_team_percent_text_view, "field 'mLeftTeamPercentTextView'", TextView.class);
    target.mRightTeamPercentTextView = Utils.findRequiredViewAsType(source, R.id.right_team_percent_text_view, "field 'mRightTeamPercentTextView'", TextView.class);
    target.mTotalVotesTextView = Utils.findRequiredViewAsType(source, R.id.total_votes_text_view, "field 'mTotalVotesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VotingResultViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mProgress = null;
    target.mLeftThumbUp = null;
    target.mRightThumbUp = null;
    target.mLeftTeamPercentTextView = null;
    target.mRightTeamPercentTextView = null;
    target.mTotalVotesTextView = null;
  }
}
