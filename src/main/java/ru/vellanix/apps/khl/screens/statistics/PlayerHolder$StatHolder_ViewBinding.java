/*
 * Finds the stat circle and its caption in one stat item view and stores them in the stat holder,
 * then clears both on unbind.
 */
package ru.vellanix.apps.khl.screens.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.StatCircle;

public class PlayerHolder$StatHolder_ViewBinding implements Unbinder {
  private PlayerHolder.StatHolder target;

  public PlayerHolder$StatHolder_ViewBinding(PlayerHolder.StatHolder target, View source) {
    this.target = target;

    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", StatCircle.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerHolder.StatHolder target = this.target;
    // A null target means unbind already ran, and running it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle = null;
    target.name = null;
  }
}
