/*
 * Binds the player_row layout, a ConstraintLayout root with twelve child views: nine
 * FontTextViews, two SimpleDraweeViews and an AppCompatImageButton. It overlaps PlayerCardBinding:
 * most ids match, but it has no status, title or extra view, adds menuButton, and takes its
 * subtitle from R.id.rowSubtitleView rather than R.id.playerSubtitleView. inflate builds the tree
 * and optionally attaches it, and bind then finds every child or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

/**
 * Shares most ids with PlayerCardBinding, so a change to those ids in one layout has to be checked
 * against the other binding.
 */
public final class PlayerRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView nameView;

  @NonNull
  public final FontTextView timeView;

  @NonNull
  public final SimpleDraweeView badgeView;

  @NonNull
  public final FontTextView detailView;

  @NonNull
  public final FontTextView labelView;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final FontTextView valueView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final FontTextView footerView;

  @NonNull
  public final FontTextView scoreView;

  /**
   * The only child that is neither text nor image; the layout must declare R.id.menuButton as an
   * AppCompatImageButton or subclass, since any other type fails with ClassCastException at the
   * lookup's assignment.
   */
  @NonNull
  public final AppCompatImageButton menuButton;

  @NonNull
  public final FontTextView actionView;

  private PlayerRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView nameView, @NonNull FontTextView timeView,
      @NonNull SimpleDraweeView badgeView, @NonNull FontTextView detailView,
      @NonNull FontTextView labelView, @NonNull FontTextView subtitleView,
      @NonNull FontTextView valueView, @NonNull SimpleDraweeView imageView,
      @NonNull FontTextView footerView, @NonNull FontTextView scoreView,
      @NonNull AppCompatImageButton menuButton, @NonNull FontTextView actionView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.timeView = timeView;
    this.badgeView = badgeView;
    this.detailView = detailView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.imageView = imageView;
    this.footerView = footerView;
    this.scoreView = scoreView;
    this.menuButton = menuButton;
    this.actionView = actionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, so that
   * case requires a non-null parent.
   */
  @NonNull
  public static PlayerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerRowBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Twelve lookups run in field order. If only R.id.menuButton is absent, the first ten succeed,
    // id holds R.id.menuButton when the block is left, and actionView is never searched for.
    missingId: {
      id = R.id.nameView;
      FontTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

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

      id = R.id.rowSubtitleView;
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

      id = R.id.menuButton;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.actionView;
      FontTextView actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all twelve children were
      // found.
      return new PlayerRowBinding((ConstraintLayout) rootView, nameView, timeView, badgeView,
          detailView, labelView, subtitleView, valueView, imageView, footerView, scoreView,
          menuButton, actionView);
    }
    // The id of the first missing view becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
