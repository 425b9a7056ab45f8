/*
 * Generated ButterKnife binding that looks up VideoViewHolder's three views by id, failing if any
 * is missing or of another type, and nulls them on unbind.
 */
package ru.vellanix.apps.khl.screens.feed.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class VideoViewHolder_ViewBinding implements Unbinder {
  private VideoViewHolder target;

  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
    this.target = target;

    target.mImage = (SimpleDraweeView) Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    target.mTitle = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = (TextView) Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw rather than repeat the work.
    VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mTime = null;
  }
}
