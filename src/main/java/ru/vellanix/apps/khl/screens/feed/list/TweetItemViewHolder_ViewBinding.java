/*
 * Generated ButterKnife binding that fills TweetItemViewHolder's six annotated view fields from
 * the inflated item view and clears them again on unbind.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class TweetItemViewHolder_ViewBinding implements Unbinder {
  private TweetItemViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * field name is used in that error message.
   */
  public TweetItemViewHolder_ViewBinding(TweetItemViewHolder target, View source) {
    this.target = target;

    target.mAvatarImageView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImageView'", SimpleDraweeView.class);
    target.mNameTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mDateTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateTextView'", TextView.class);
    target.mMessageTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
    target.mRepostTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.repost, "field 'mRepostTextView'", TextView.class);
    target.mStarsTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.stars, "field 'mStarsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice; imageViews is not touched here.
    TweetItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mNameTextView = null;
    target.mDateTextView = null;
    target.mMessageTextView = null;
    target.mRepostTextView = null;
    target.mStarsTextView = null;
  }
}
