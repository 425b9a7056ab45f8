/*
 * Binds the header view's button as a plain View and its title as a FontTextView, each by required
 * id. unbind nulls both fields and throws if it is called twice.
 */
package ru.vellanix.apps.khl.screens.table;

import android.view.View;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import butterknife.internal.Utils;

public final class PlayoffExpandableHeaderView_ViewBinding implements Unbinder {
  private PlayoffExpandableHeaderView target;

  public PlayoffExpandableHeaderView_ViewBinding(PlayoffExpandableHeaderView target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredView(source, R.id.widget_header_view_button, "field 'mButton'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_playoff_expandable_header_text, "field 'mTitleTextView'", FontTextView.class);
  }

  @Override
  public void unbind() {
    PlayoffExpandableHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mTitleTextView = null;
  }
}
