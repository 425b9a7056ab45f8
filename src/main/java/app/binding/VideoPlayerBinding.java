/*
 * Binds the video_player layout, a FrameLayout root with the player's views. These are an
 * aspect-ratio container, an inset container, a poster image, a toolbar, a timeline, an info
 * layout, a progress wheel, seek-by-tap buttons, and forward, rewind and fullscreen icons. inflate
 * creates the tree and passes its root to bind, which checks eleven ids in a fixed order and
 * throws naming the first missing one. Only after all eleven are found is the root cast to
 * FrameLayout and the binding built, so callers either get every view or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.videoplayer.SeekByTapButtons;
import ru.vellanix.apps.khl.screens.videoplayer.TimelineView;
import ru.vellanix.apps.khl.widgets.AspectRatioFrameLayout;
import ru.vellanix.apps.khl.widgets.InsetFrameLayout;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class VideoPlayerBinding implements ViewBinding {
  /**
   * Typed as FrameLayout; a root of another class fails the cast in bind after all lookups
   * succeed.
   */
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectLayout;

  @NonNull
  public final AppCompatImageView forwardIcon;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final AppCompatImageView rewindIcon;

  @NonNull
  public final SeekByTapButtons seekButtons;

  @NonNull
  public final AppCompatImageView fullscreenButton;

  @NonNull
  public final InsetFrameLayout insetLayout;

  @NonNull
  public final SimpleDraweeView posterImage;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final TimelineView timeline;

  @NonNull
  public final LinearLayout infoLayout;

  private VideoPlayerBinding(@NonNull FrameLayout rootView,
                             @NonNull AspectRatioFrameLayout aspectLayout,
                             @NonNull AppCompatImageView forwardIcon, @NonNull ProgressWheel progressWheel,
                             @NonNull AppCompatImageView rewindIcon, @NonNull SeekByTapButtons seekButtons,
                             @NonNull AppCompatImageView fullscreenButton,
                             @NonNull InsetFrameLayout insetLayout, @NonNull SimpleDraweeView posterImage,
                             @NonNull ToolbarLayout toolbar, @NonNull TimelineView timeline,
                             @NonNull LinearLayout infoLayout) {
    this.rootView = rootView;
    this.aspectLayout = aspectLayout;
    this.forwardIcon = forwardIcon;
    this.progressWheel = progressWheel;
    this.rewindIcon = rewindIcon;
    this.seekButtons = seekButtons;
    this.fullscreenButton = fullscreenButton;
    this.insetLayout = insetLayout;
    this.posterImage = posterImage;
    this.toolbar = toolbar;
    this.timeline = timeline;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the player root rather than parent, while parent
    // supplies layout params. The view is added by hand only when asked, so parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      // Lookup starts with infoLayout and ends with toolbar. This order, not the field order,
      // decides which id a failure reports.
      id = R.id.infoLayout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The poster uses Fresco's SimpleDraweeView, so a plain image view under this id fails the
      // cast.
      id = R.id.posterImage;
      SimpleDraweeView posterImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      AppCompatImageView forwardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      // The id here is plain progressWheel, unlike the refreshProgressWheel and listProgressWheel
      // ids of the list screens.
      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // Checked between forwardIcon and rewindIcon, so a layout missing both seekButtons and
      // rewindIcon reports seekButtons.
      id = R.id.seekButtons;
      SeekByTapButtons seekButtons = (SeekByTapButtons) ViewBindings.findChildViewById(rootView, id);
      if (seekButtons == null) {
        break missingId;
      }

      id = R.id.rewindIcon;
      AppCompatImageView rewindIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewindIcon == null) {
        break missingId;
      }

      id = R.id.fullscreenButton;
      AppCompatImageView fullscreenButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      // The container must be an AspectRatioFrameLayout. A plain FrameLayout under this id fails
      // the cast with ClassCastException rather than the missing-view error.
      id = R.id.aspectLayout;
      AspectRatioFrameLayout aspectLayout = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (aspectLayout == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = (TimelineView) ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      // insetLayout is checked after the timeline and before the toolbar, the last lookup.
      id = R.id.insetLayout;
      InsetFrameLayout insetLayout = (InsetFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (insetLayout == null) {
        break missingId;
      }

      // Last lookup, so the toolbar is reported only when all ten earlier views exist.
      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // forwardIcon, rewindIcon and fullscreenButton share AppCompatImageView, so their positions
      // alone tie each icon to its field. The constructor takes forwardIcon before rewindIcon, the
      // reverse of the lookup order.
      return new VideoPlayerBinding((FrameLayout) rootView, aspectLayout, forwardIcon, progressWheel,
          rewindIcon, seekButtons, fullscreenButton, insetLayout, posterImage, toolbar, timeline,
          infoLayout);
    }
    // Example: a tree with infoLayout and posterImage but no forwardIcon reaches here with id
    // equal to R.id.forwardIcon, and the eight later ids are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
