/*
 * Binds a PlayoffTableView's two title TextViews, two SimpleDraweeView logos and two FontTextView
 * scores from a source view, and loads its two background drawables from the source's context.
 * unbind nulls only the six view fields; the drawables stay set on the target.
 */
package ru.vellanix.apps.khl.widgets.playoff;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public class PlayoffTableView_ViewBinding implements Unbinder {
  private PlayoffTableView target;

  public PlayoffTableView_ViewBinding(PlayoffTableView target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view found has another type.
    target.mLeftTitleTextView = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'mLeftTitleTextView'", TextView.class);
    target.mLeftLogoView = Utils.findRequiredViewAsType(source, R.id.left_logo, "field 'mLeftLogoView'", SimpleDraweeView.class);
    target.mLeftScoreTextView = Utils.findRequiredViewAsType(source, R.id.left, "field 'mLeftScoreTextView'", FontTextView.class);
    target.mRightTitleTextView = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'mRightTitleTextView'", TextView.class);
    target.mRightLogoView = Utils.findRequiredViewAsType(source, R.id.right_logo, "field 'mRightLogoView'", SimpleDraweeView.class);
    target.mRightScoreTextView = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRightScoreTextView'", FontTextView.class);
    Context context = source.getContext();
    // android.R.color.white is a color resource, so getDrawable returns a drawable of that single
    // color.
    target.mDefaultDrawable = ContextCompat.getDrawable(context, android.R.color.white);
    target.mOverlineDrawable = ContextCompat.getDrawable(context, R.drawable.bg_champ_table);
  }

  @Override
  public void unbind() {
    PlayoffTableView target = this.target;
    // Clearing target first makes a second unbind throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftTitleTextView = null;
    target.mLeftLogoView = null;
    target.mLeftScoreTextView = null;
    target.mRightTitleTextView = null;
    target.mRightLogoView = null;
    target.mRightScoreTextView = null;
  }
}
