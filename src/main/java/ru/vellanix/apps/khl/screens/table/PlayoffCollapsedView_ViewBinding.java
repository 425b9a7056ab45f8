/*
 * Binds a PlayoffCollapsedView to its inflated layout. The four text views are looked up by
 * required id and type, and the two background drawables are loaded with ContextCompat. unbind
 * clears only the four view fields and may run once; a second call throws.
 */
package ru.vellanix.apps.khl.screens.table;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import butterknife.internal.Utils;

public final class PlayoffCollapsedView_ViewBinding implements Unbinder {
  private PlayoffCollapsedView target;

  public PlayoffCollapsedView_ViewBinding(PlayoffCollapsedView target, View source) {
    this.target = target;

    target.mLeftTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_playoff_collapsed_title_left, "field 'mLeftTitleTextView'", TextView.class);
    target.mLeftScoreTextView = Utils.findRequiredViewAsType(source, R.id.item_playoff_collapsed_score_left, "field 'mLeftScoreTextView'", FontTextView.class);
    target.mRightTitleTextView = Utils.findRequiredViewAsType(source, R.id.item_playoff_collapsed_title_right, "field 'mRightTitleTextView'", TextView.class);
    target.mRightScoreTextView = Utils.findRequiredViewAsType(source, R.id.item_playoff_collapsed_score_right, "field 'mRightScoreTextView'", FontTextView.class);
    // The drawables come from the source view's context, so they resolve against that context's
    // resources and theme.
    Context context = source.getContext();
    target.mDefaultBackground = ContextCompat.getDrawable(context, R.drawable.item_playoff_collapsed_background);
    target.mOverlineBackground = ContextCompat.getDrawable(context, R.drawable.item_playoff_collapsed_overline_background);
  }

  @Override
  public void unbind() {
    PlayoffCollapsedView target = this.target;
    // target is cleared before the fields, so a repeated unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTitleTextView = null;
    target.mLeftScoreTextView = null;
    target.mRightTitleTextView = null;
    target.mRightScoreTextView = null;
  }
}
