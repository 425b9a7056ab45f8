/*
 * Connects LineUpViewDelegate's three view fields to views looked up by id in a source view, and
 * clears them again on unbind. The constructor does the lookups, and unbind may run only once per
 * instance.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import butterknife.internal.Utils;

public final class LineUpViewDelegate_ViewBinding implements Unbinder {
  private LineUpViewDelegate target;

  public LineUpViewDelegate_ViewBinding(LineUpViewDelegate target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of an incompatible type throws here, not
    // later through a null field.
    target.mScoreView = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'mScoreView'", CalendarEventView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RecyclerView.class);
    target.mErrorMessenger = Utils.findRequiredViewAsType(source, R.id.error_messenger, "field 'mErrorMessenger'", ErrorMessenger.class);
  }

  @Override
  public void unbind() {
    LineUpViewDelegate target = this.target;
    // The target is cleared on the first call, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreView = null;
    target.mContentView = null;
    target.mErrorMessenger = null;
  }
}
