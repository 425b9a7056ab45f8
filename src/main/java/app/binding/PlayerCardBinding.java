/*
 * Binds the player_card layout, a ConstraintLayout root with fourteen child views: twelve
 * FontTextViews and two SimpleDraweeView images. inflate creates the tree and passes it to bind.
 * bind looks the children up in a fixed order and builds the binding only when every one is found,
 * so each public field is non-null on any instance. Some fields use plain ids shared with the
 * player_row layout while others take player-prefixed ids, so field names cannot be read as ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class PlayerCardBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the root to this type, so a root of
   * another type fails with ClassCastException after all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView nameView;

  @NonNull
  public final FontTextView timeView;

  @NonNull
  public final SimpleDraweeView badgeView;

  @NonNull
  public final FontTextView statusView;

  @NonNull
  public final FontTextView detailView;

  @NonNull
  public final FontTextView labelView;

  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final FontTextView valueView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final FontTextView extraView;

  @NonNull
  public final FontTextView footerView;

  @NonNull
  public final FontTextView scoreView;

  @NonNull
  public final FontTextView actionView;

  private PlayerCardBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView nameView,
      @NonNull FontTextView timeView, @NonNull SimpleDraweeView badgeView,
      @NonNull FontTextView statusView, @NonNull FontTextView detailView,
      @NonNull FontTextView labelView, @NonNull FontTextView titleView,
      @NonNull FontTextView subtitleView, @NonNull FontTextView valueView,
      @NonNull SimpleDraweeView imageView, @NonNull FontTextView extraView,
      @NonNull FontTextView footerView, @NonNull FontTextView scoreView,
      @NonNull FontTextView actionView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.timeView = timeView;
    this.badgeView = badgeView;
    this.statusView = statusView;
    this.detailView = detailView;
    this.labelView = labelView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.imageView = imageView;
    this.extraView = extraView;
    this.footerView = footerView;
    this.scoreView = scoreView;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is always false here; the root is added to parent by hand when attachToParent is
   * true, which needs parent to be non-null.
   */
  @NonNull
  public static PlayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Fourteen lookups run in field order, and the first null breaks out with id naming that view.
    // For example, a layout lacking R.id.playerImageView passes the first nine lookups, leaves the
    // block with id set to R.id.playerImageView, and the message names it; later views such as
    // scoreView are never checked.
    missingId: {
      id = R.id.nameView;
      FontTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // timeView maps to R.id.playerTimeView; titleView, subtitleView, imageView and footerView
      // likewise take player-prefixed ids below, while the other fields use their own names as
      // ids.
      id = R.id.playerTimeView;
      FontTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      SimpleDraweeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.statusView;
      FontTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.detailView;
      FontTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.labelView;
      FontTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.playerTitleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.playerSubtitleView;
      FontTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      FontTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.playerImageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.extraView;
      FontTextView extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.playerFooterView;
      FontTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.scoreView;
      FontTextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.actionView;
      FontTextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      return new PlayerCardBinding((ConstraintLayout) rootView, nameView, timeView, badgeView,
          statusView, detailView, labelView, titleView, subtitleView, valueView, imageView,
          extraView, footerView, scoreView, actionView);
    }
    // The id left over from the failed lookup is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type matches the non-null contract of the fields that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
