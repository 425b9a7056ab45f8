/*
 * Fills TournamentView's year and name fields from a view tree and clears them on unbind. The name
 * view must be a FontTextView, not just any TextView, or the lookup throws.
 */
package ru.vellanix.apps.khl.screens.tournament;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class TournamentView_ViewBinding implements Unbinder {
  private TournamentView target;

  public TournamentView_ViewBinding(TournamentView target, View source) {
    this.target = target;

    target.mYearTextView = Utils.findRequiredViewAsType(source, R.id.tournamentYearTextView, "field 'mYearTextView'", TextView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tournamentNameTextView, "field 'mNameTextView'", FontTextView.class);
  }

  @Override
  public void unbind() {
    TournamentView target = this.target;
    // Rejects a repeated unbind, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYearTextView = null;
    target.mNameTextView = null;
  }
}
