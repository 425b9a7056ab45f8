/*
 * Connects CastMiniControllerFragment fields to its layout's views and wires the play/pause click
 * to the fragment. The constructor resolves each required view by id. The play/pause view is also
 * kept in playPauseView, so unbind() can remove its listener after nulling the fragment's fields.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CastMiniControllerFragment_ViewBinding implements Unbinder {
  private CastMiniControllerFragment target;

  private View playPauseView;

  public CastMiniControllerFragment_ViewBinding(CastMiniControllerFragment target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both uses,
    // so a missing view is reported for either.
    View view = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPauseButton' and method 'onPlayPauseButtonClick'");
    target.mPlayPauseButton = Utils.castView(view, R.id.play_pause, "field 'mPlayPauseButton'", ImageButton.class);
    playPauseView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current click, so rapid taps reach onPlayPauseButtonClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayPauseButtonClick();
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    // mProgressBar is bound as a plain View with no type check, unlike mProgress.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override
  public void unbind() {
    CastMiniControllerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTitle = null;
    target.mPlayPauseButton = null;
    target.mProgress = null;
    target.mProgressBar = null;

    // Clearing the listener drops the anonymous listener and its reference to the fragment from
    // the view.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
