/*
 * Generated ButterKnife binding that looks up VkItemViewHolder's seven views by id, six of them
 * checked against their type, and nulls them on unbind.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class VkItemViewHolder_ViewBinding implements Unbinder {
  private VkItemViewHolder target;

  public VkItemViewHolder_ViewBinding(VkItemViewHolder target, View source) {
    this.target = target;

    // Lookups throw when an id is missing from source and name the field in the message, so a
    // layout without any of these ids fails at holder creation.
    target.mAvatarImageView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImageView'", SimpleDraweeView.class);
    target.mNameTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", TextView.class);
    target.mMessageTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessageTextView'", TextView.class);
    target.mLikesTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.likes, "field 'mLikesTextView'", TextView.class);
    target.mCommentsTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.comments, "field 'mCommentsTextView'", TextView.class);
    target.mRepostsTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.repost, "field 'mRepostsTextView'", TextView.class);
    // The show-more view is typed as a plain View, so only its presence is required, not a type.
    target.mShowMoreButton = Utils.findRequiredView(source, R.id.show_more, "field 'mShowMoreButton'");
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw; imageViews, item and
    // ellipsisCheck stay as they are.
    VkItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImageView = null;
    target.mNameTextView = null;
    target.mMessageTextView = null;
    target.mLikesTextView = null;
    target.mCommentsTextView = null;
    target.mRepostsTextView = null;
    target.mShowMoreButton = null;
  }
}
