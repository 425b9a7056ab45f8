/*
 * Fills TextpageFragment's three view fields from a created view tree and clears them on unbind.
 * Each lookup throws with the field's name when its id is absent or the view has the wrong type.
 */
package ru.vellanix.apps.khl.screens.textpage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public class TextpageFragment_ViewBinding implements Unbinder {
  private TextpageFragment target;

  public TextpageFragment_ViewBinding(TextpageFragment target, View source) {
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
    target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'mHeaderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextpageFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mTextView = null;
    target.mHeaderTextView = null;
  }
}
