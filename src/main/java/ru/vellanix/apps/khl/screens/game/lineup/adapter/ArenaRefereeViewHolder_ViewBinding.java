/*
 * Looks up ArenaRefereeViewHolder's three text views by id in the row view and assigns them to its
 * fields. unbind nulls them and can run once.
 */
package ru.vellanix.apps.khl.screens.game.lineup.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class ArenaRefereeViewHolder_ViewBinding implements Unbinder {
  private ArenaRefereeViewHolder target;

  public ArenaRefereeViewHolder_ViewBinding(ArenaRefereeViewHolder target, View source) {
    this.target = target;

    // Required lookups: the row layout must hold all three ids as TextView-compatible views,
    // otherwise construction throws.
    target.mArenaTextView = Utils.findRequiredViewAsType(source, R.id.arena_view, "field 'mArenaTextView'", TextView.class);
    target.mMainRefereesTextView = Utils.findRequiredViewAsType(source, R.id.main_referees_view, "field 'mMainRefereesTextView'", TextView.class);
    target.mLinearRefereesTextView = Utils.findRequiredViewAsType(source, R.id.linear_referees_view, "field 'mLinearRefereesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ArenaRefereeViewHolder target = this.target;
    // A repeated unbind throws because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArenaTextView = null;
    target.mMainRefereesTextView = null;
    target.mLinearRefereesTextView = null;
  }
}
