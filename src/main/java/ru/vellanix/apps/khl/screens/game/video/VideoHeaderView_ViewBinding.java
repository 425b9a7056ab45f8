/*
 * Binds VideoHeaderView's single title TextView by id when ButterKnife.bind runs, and unbind
 * clears it. Because unbind nulls its target reference first, calling it a second time throws
 * IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.video;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public final class VideoHeaderView_ViewBinding implements Unbinder {
  private VideoHeaderView target;

  public VideoHeaderView_ViewBinding(VideoHeaderView target, View source) {
    this.target = target;

    target.mTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
