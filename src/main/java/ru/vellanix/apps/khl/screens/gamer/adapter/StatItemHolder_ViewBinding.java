/*
 * Assigns mName and mCircle of a StatItemHolder from the source view by id, each with its field's
 * class, and nulls both on unbind. The target goes null on the first unbind, so a second call
 * throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.StatCircle;

public final class StatItemHolder_ViewBinding implements Unbinder {
  private StatItemHolder target;

  public StatItemHolder_ViewBinding(StatItemHolder target, View source) {
    this.target = target;

    target.mName = u0.c_2.d(source, R.id.name, "field 'mName'", TextView.class);
    target.mCircle = u0.c_2.d(source, R.id.circle, "field 'mCircle'", StatCircle.class);
  }

  @Override
  public void unbind() {
    StatItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCircle = null;
  }
}
