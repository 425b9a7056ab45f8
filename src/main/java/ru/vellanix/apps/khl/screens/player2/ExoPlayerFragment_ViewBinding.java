/*
 * Copies views from the inflated player layout into the fragment's protected fields and routes
 * clicks on the skip-previous, skip-next and play/pause views to the fragment's handlers. The
 * constructor does all binding at once, and a() undoes it by clearing the fields and the three
 * click listeners; one instance can be cleared only once.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.widgets.AspectRatioFrameLayout;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.mhl.R;

import u1.b_2;

public class ExoPlayerFragment_ViewBinding implements Unbinder {
  private ExoPlayerFragment target;

  /**
   * Kept so a() can remove the click listener after the fragment's field is cleared.
   */
  private View skipPrevView;

  private View skipNextView;

  private View playPauseView;

  public ExoPlayerFragment_ViewBinding(final ExoPlayerFragment target, final View source) {
    this.target = target;

    target.mToolbarLayout = (ToolbarLayout) u1.c_2.d(source, R.id.toolbar_layout, "field 'mToolbarLayout'", ToolbarLayout.class);
    target.mTimelineView = (TimelineView) u1.c_2.d(source, R.id.timeline, "field 'mTimelineView'", TimelineView.class);
    target.mTimelineViewGroup = (ViewGroup) u1.c_2.d(source, R.id.timeline_layout, "field 'mTimelineViewGroup'", ViewGroup.class);
    target.mButtonsViewGroup = (ViewGroup) u1.c_2.d(source, R.id.buttons_layout, "field 'mButtonsViewGroup'", ViewGroup.class);
    target.mAspectRationFrameLayout = (AspectRatioFrameLayout) u1.c_2.d(source, R.id.surface_layout, "field 'mAspectRationFrameLayout'", AspectRatioFrameLayout.class);
    View view;
    // This view is both stored in a field and wired to a click handler, so it is looked up without
    // a class check.
    view = u1.c_2.c(source, R.id.skip_prev, "field 'mSkipPrevView' and method 'onSkipPrevClick'");
    target.mSkipPrevView = view;
    skipPrevView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(final View source) {
        target.onSkipPrevClick();
      }
    });
    view = u1.c_2.c(source, R.id.skip_next, "field 'mSkipNextView' and method 'onSkipNextClick'");
    target.mSkipNextView = view;
    skipNextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(final View source) {
        target.onSkipNextClick();
      }
    });
    view = u1.c_2.c(source, R.id.play_pause, "field 'mPlayPauseImageView' and method 'onPlayPauseClick'");
    // The same view is stored twice: cast to ImageView for the fragment, and untyped in
    // playPauseView for unbinding.
    target.mPlayPauseImageView = (ImageView) u1.c_2.a(view, R.id.play_pause, "field 'mPlayPauseImageView'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(final View source) {
        target.onPlayPauseClick();
      }
    });
    target.mProgressWheel = (ProgressWheel) u1.c_2.d(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    // Stored as a plain View, so no class check is needed.
    target.mTouchView = u1.c_2.c(source, R.id.touch_layout, "field 'mTouchView'");
    target.mImage = (SimpleDraweeView) u1.c_2.d(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
  }

  @Override
  public void a() {
    ExoPlayerFragment target = this.target;
    // A second call finds target already null and throws, so callers must drop the binding after
    // using it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mTimelineView = null;
    target.mTimelineViewGroup = null;
    target.mButtonsViewGroup = null;
    target.mAspectRationFrameLayout = null;
    target.mSkipPrevView = null;
    target.mSkipNextView = null;
    target.mPlayPauseImageView = null;
    target.mProgressWheel = null;
    target.mTouchView = null;
    target.mImage = null;

    // Detaching the listeners stops stale clicks from reaching a fragment whose fields are now
    // null.
    skipPrevView.setOnClickListener(null);
    skipPrevView = null;
    skipNextView.setOnClickListener(null);
    skipNextView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
