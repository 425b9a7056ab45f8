/*
 * Requires an arena TextView in the source view but keeps no reference to it. The constructor then
 * ends by throwing, and unbind always throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class ArenaRefereeView_ViewBinding implements Unbinder {
  public ArenaRefereeView_ViewBinding(ArenaRefereeView target, View source) {
    TextView arenaTextView = Utils.findRequiredViewAsType(source, R.id.arena, "field 'mArenaTextView'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
