/*
 * Binds the score_tile layout, whose views are inflated straight into a caller's parent, so the
 * parent itself serves as the root. inflate requires a parent, inflates into it and then binds
 * that parent. bind can also be called on a view that already holds the tile's children. Each of
 * the six lookups must succeed, or a NullPointerException names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;
import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

public final class ScoreTileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView leftLogo;

  @NonNull
  public final SimpleDraweeView rightLogo;

  @NonNull
  public final SmallScoreView scoreView;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final TileView tileView;

  private ScoreTileBinding(@NonNull View rootView, @NonNull SimpleDraweeView leftLogo,
      @NonNull SimpleDraweeView rightLogo, @NonNull SmallScoreView scoreView,
      @NonNull FontTextView subtitleText, @NonNull FontTextView titleText,
      @NonNull TileView tileView) {
    this.rootView = rootView;
    this.leftLogo = leftLogo;
    this.rightLogo = rightLogo;
    this.scoreView = scoreView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.tileView = tileView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test makes a null
    // parent fail with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Binding parent afterwards
    // searches all of parent's children, so views elsewhere in parent with the same ids can be
    // matched.
    inflater.inflate(R.layout.score_tile, parent);
    return bind(parent);
  }

  @NonNull
  public static ScoreTileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tile_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.first_logo fills leftLogo, and R.id.second_logo fills rightLogo.
      id = R.id.first_logo;
      SimpleDraweeView leftLogo = ViewBindings.findChildViewById(rootView, id);
      if (leftLogo == null) {
        break missingId;
      }

      id = R.id.tile_subtitle;
      FontTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.second_logo;
      SimpleDraweeView rightLogo = ViewBindings.findChildViewById(rootView, id);
      if (rightLogo == null) {
        break missingId;
      }

      id = R.id.score_view;
      SmallScoreView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.tile_view;
      TileView tileView = ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      // No cast is made, so any View can be the root. A root that is not a ViewGroup, though, has
      // no children to search and fails on tile_title.
      return new ScoreTileBinding(rootView, leftLogo, rightLogo, scoreView, subtitleText, titleText,
          tileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
