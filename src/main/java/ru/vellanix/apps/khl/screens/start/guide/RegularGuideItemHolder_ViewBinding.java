/*
 * Fills the guide item holder's text and image fields from the item view by id, and nulls both
 * again in unbind. A second unbind throws, because the first has already cleared the holder
 * reference.
 */
package ru.vellanix.apps.khl.screens.start.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

public final class RegularGuideItemHolder_ViewBinding implements Unbinder {

  private RegularGuideItemHolder holder;

  public RegularGuideItemHolder_ViewBinding(RegularGuideItemHolder holder, View view) {
    this.holder = holder;
    holder.mText = Utils.d(view, R.id.guideText, "field 'mText'", TextView.class);
    holder.mImage = Utils.d(view, R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    final RegularGuideItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before the fields is what makes the repeat-call check above work.
    this.holder = null;
    holder.mText = null;
    holder.mImage = null;
  }
}
