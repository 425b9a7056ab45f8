/*
 * Binds VotingView's two vote buttons by id and clears them on unbind. Both are required, so a
 * layout missing either one fails at bind time, and a second unbind throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

public final class VotingView_ViewBinding implements Unbinder {
  private VotingView target;

  public VotingView_ViewBinding(VotingView target, View source) {
    this.target = target;

    target.mLeftVoteButton = Utils.findRequiredViewAsType(source, R.id.left_vote_button, "field 'mLeftVoteButton'", ImageButton.class);
    target.mRightVoteButton = Utils.findRequiredViewAsType(source, R.id.right_vote_button, "field 'mRightVoteButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    VotingView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLeftVoteButton = null;
    target.mRightVoteButton = null;
  }
}
