/*
 * Binds the message text view and the three standard dialog buttons of an
 * ExplanationDialogFragment by ID, failing on any missing or mistyped view. unbind nulls all four
 * fields and drops the target.
 */
package ru.vellanix.apps.khl.utils.compat;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class ExplanationDialogFragment_ViewBinding implements Unbinder {
  private ExplanationDialogFragment target;

  public ExplanationDialogFragment_ViewBinding(ExplanationDialogFragment target, View source) {
    this.target = target;

    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
    // android.R.id.button3, button2 and button1 are the platform's neutral, negative and positive
    // button IDs, which matches the field names.
    target.mMessageNeutralButton = Utils.findRequiredViewAsType(source, android.R.id.button3, "field 'mMessageNeutralButton'", Button.class);
    target.mMessageNegativeButton = Utils.findRequiredViewAsType(source, android.R.id.button2, "field 'mMessageNegativeButton'", Button.class);
    target.mMessagePositiveButton = Utils.findRequiredViewAsType(source, android.R.id.button1, "field 'mMessagePositiveButton'", Button.class);
  }

  @Override
  public void unbind() {
    ExplanationDialogFragment target = this.target;
    // A repeated unbind throws, because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mMessageNeutralButton = null;
    target.mMessageNegativeButton = null;
    target.mMessagePositiveButton = null;
  }
}
