/*
 * Assigns mTitle and mButton of a ClubHeaderHolder from the source view by id and nulls both on
 * unbind; a second unbind throws IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

public final class ClubHeaderHolder_ViewBinding implements Unbinder {
  private ClubHeaderHolder target;

  public ClubHeaderHolder_ViewBinding(ClubHeaderHolder target, View source) {
    this.target = target;

    target.mTitle = u0.c_2.d(source, R.id.title, "field 'mTitle'", TextView.class);
    // mButton is a plain View, so no class argument is passed.
    target.mButton = u0.c_2.c(source, R.id.button, "field 'mButton'");
  }

  @Override
  public void unbind() {
    ClubHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mButton = null;
  }
}
