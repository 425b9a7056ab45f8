/*
 * Binds an ErrorMessenger's message and button_message TextViews from a source view and releases
 * both references on unbind, which can be called only once.
 */
package ru.vellanix.apps.khl.widgets.errors;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class ErrorMessenger_ViewBinding implements Unbinder {
  private ErrorMessenger target;

  public ErrorMessenger_ViewBinding(ErrorMessenger target, View source) {
    this.target = target;

    target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
    target.mButtonMessage = Utils.findRequiredViewAsType(source, R.id.button_message, "field 'mButtonMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ErrorMessenger target = this.target;
    // Clearing target before the view fields makes any later unbind call throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
    target.mButtonMessage = null;
  }
}
