/*
 * Connects ExoPlayerFragment's annotated fields and click handlers to the views in an inflated
 * layout. The constructor looks up each view by id in source and assigns the fragment's fields,
 * and for the skip and play/pause views it also installs click listeners that forward to the
 * fragment's @OnClick methods. Those three views are kept in fields so that a() can remove their
 * listeners. a() nulls every bound field and listener reference.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.AspectRatioFrameLayout;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

import u0.c_2;

public class ExoPlayerFragment_ViewBinding implements Unbinder {
  private ExoPlayerFragment target;

  /**
   * The views carrying click listeners are held here only so a() can clear those listeners.
   */
  private View skipPrevClickListener;
  private View skipNextClickListener;
  private View playPauseClickListener;

  public ExoPlayerFragment_ViewBinding(final ExoPlayerFragment target, View source) {
    this.target = target;

    target.mToolbarLayout = c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mTimelineView = c_2.d(source, R.id.timeline, "field 'mTimelineView'", TimelineView.class);
    target.mTimelineViewGroup = c_2.d(source, R.id.controls_timeline, "field 'mTimelineViewGroup'", ViewGroup.class);
    target.mButtonsViewGroup = c_2.d(source, R.id.buttons, "field 'mButtonsViewGroup'", ViewGroup.class);
    target.mSeekByTapButtons = c_2.d(source, R.id.seek_buttons, "field 'mSeekByTapButtons'", SeekByTapButtons.class);
    target.mAspectRationFrameLayout = c_2.d(source, R.id.player_arf_layout, "field 'mAspectRationFrameLayout'", AspectRatioFrameLayout.class);
    View view;
    view = c_2.c(source, R.id.skip_prev, "field 'mSkipPrevView' and method 'onSkipPrevClick'");
    target.mSkipPrevView = view;
    skipPrevClickListener = view;
    view.setOnClickListener(new u0.b_2() {
      @Override
      public void b(View v) {
        target.onSkipPrevClick();
      }
    });
    view = c_2.c(source, R.id.skip_next, "field 'mSkipNextView' and method 'onSkipNextClick'");
    target.mSkipNextView = view;
    skipNextClickListener = view;
    view.setOnClickListener(new u0.b_2() {
      @Override
      public void b(View v) {
        target.onSkipNextClick();
      }
    });
    // The play/pause view is looked up once; the typed copy goes to mPlayPauseImageView, while the
    // untyped reference receives the listener.
    view = c_2.c(source, R.id.play_pause, "field 'mPlayPauseImageView' and method 'onPlayPauseClick'");
    target.mPlayPauseImageView = c_2.a(view, R.id.play_pause, "field 'mPlayPauseImageView'", ImageView.class);
    playPauseClickListener = view;
    view.setOnClickListener(new u0.b_2() {
      @Override
      public void b(View v) {
        target.onPlayPauseClick();
      }
    });
    target.mProgressWheel = c_2.d(source, R.id.pw, "field 'mProgressWheel'", ProgressWheel.class);
    target.mImage = c_2.d(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
  }

  @Override
  public void a() {
    ExoPlayerFragment target = this.target;
    // target is cleared on the first call, so any second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mTimelineView = null;
    target.mTimelineViewGroup = null;
    target.mButtonsViewGroup = null;
    target.mSeekByTapButtons = null;
    target.mAspectRationFrameLayout = null;
    target.mSkipPrevView = null;
    target.mSkipNextView = null;
    target.mPlayPauseImageView = null;
    target.mProgressWheel = null;
    target.mImage = null;

    // Listeners are removed so the views no longer reference the fragment after unbinding.
    skipPrevClickListener.setOnClickListener(null);
    skipPrevClickListener = null;
    skipNextClickListener.setOnClickListener(null);
    skipNextClickListener = null;
    playPauseClickListener.setOnClickListener(null);
    playPauseClickListener = null;
  }
}
