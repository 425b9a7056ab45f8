/*
 * Binds the progress wheel and the two text views of a StatCircle by ID on construction, requiring
 * each to be present with the expected type. unbind nulls the three fields and releases the
 * target, so a second call throws.
 */
package ru.vellanix.apps.khl.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class StatCircle_ViewBinding implements Unbinder {
  private StatCircle target;

  public StatCircle_ViewBinding(StatCircle target, View source) {
    this.target = target;

    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressWheel'", ProgressWheel.class);
    target.mValueView = Utils.findRequiredViewAsType(source, R.id.value, "field 'mValueView'", TextView.class);
    target.mMaxValueView = Utils.findRequiredViewAsType(source, R.id.max_value, "field 'mMaxValueView'", TextView.class);
  }

  @Override
  public void unbind() {
    StatCircle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressWheel = null;
    target.mValueView = null;
    target.mMaxValueView = null;
  }
}
