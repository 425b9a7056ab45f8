/*
 * Looks up the name, position and games FontTextViews under a source view, stores them in a
 * StartPartItemHolder's fields, and nulls those fields again on unbind. findRequiredViewAsType
 * throws when an id is absent or the view found has another type.
 */
package ru.vellanix.apps.khl.widgets.championship;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public class StartPartItemHolder_ViewBinding implements Unbinder {
  private StartPartItemHolder target;

  public StartPartItemHolder_ViewBinding(StartPartItemHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", FontTextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", FontTextView.class);
    target.mGames = Utils.findRequiredViewAsType(source, R.id.games, "field 'mGames'", FontTextView.class);
  }

  @Override
  public void unbind() {
    StartPartItemHolder target = this.target;
    // Unbind runs once: target is cleared right after this check, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mPosition = null;
    target.mGames = null;
  }
}
