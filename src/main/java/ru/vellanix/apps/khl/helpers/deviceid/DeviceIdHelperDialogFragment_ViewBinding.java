/*
 * Fills the four view fields of DeviceIdHelperDialogFragment from an inflated layout and clears
 * them on unbind. The text view uses the app's own id. The three buttons use the platform ids
 * android.R.id.button1 to button3, so the layout must define views with those ids. A missing view
 * or wrong type makes the constructor throw.
 */
package ru.vellanix.apps.khl.helpers.deviceid;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public class DeviceIdHelperDialogFragment_ViewBinding implements Unbinder {
  private DeviceIdHelperDialogFragment target;

  public DeviceIdHelperDialogFragment_ViewBinding(DeviceIdHelperDialogFragment target,
      View source) {
    this.target = target;

    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'mMessageTextView'", TextView.class);
    target.mMessageNeutralButton = Utils.findRequiredViewAsType(source, android.R.id.button3, "field 'mMessageNeutralButton'", Button.class);
    target.mMessageNegativeButton = Utils.findRequiredViewAsType(source, android.R.id.button2, "field 'mMessageNegativeButton'", Button.class);
    target.mMessagePositiveButton = Utils.findRequiredViewAsType(source, android.R.id.button1, "field 'mMessagePositiveButton'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceIdHelperDialogFragment target = this.target;
    // A second unbind() throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextView = null;
    target.mMessageNeutralButton = null;
    target.mMessageNegativeButton = null;
    target.mMessagePositiveButton = null;
  }
}
