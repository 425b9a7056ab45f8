/*
 * Fills the tickets dialog's arrow, layout, content, arena text and button fields with required
 * views, casting the last two to their widget types. unbind nulls all five fields and throws if it
 * is called again.
 */
package ru.vellanix.apps.khl.screens.game;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public class GameTicketsDialogFragment_ViewBinding implements Unbinder {
  private GameTicketsDialogFragment target;

  public GameTicketsDialogFragment_ViewBinding(GameTicketsDialogFragment target, View source) {
    this.target = target;

    target.mArrowView = Utils.findRequiredView(source, R.id.arrow, "field 'mArrowView'");
    target.mLayoutView = Utils.findRequiredView(source, R.id.layout, "field 'mLayoutView'");
    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    // Only these two lookups check a type, so a layout that uses another widget here fails at bind
    // time.
    target.mArenaTextView = Utils.findRequiredViewAsType(source, 2131362837, "field 'mArenaTextView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, 2131362838, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    GameTicketsDialogFragment target = this.target;
    // A null target means the bindings are already gone, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowView = null;
    target.mLayoutView = null;
    target.mContentView = null;
    target.mArenaTextView = null;
    target.mButton = null;
  }
}
