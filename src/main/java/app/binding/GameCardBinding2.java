/*
 * Wraps the view tree of the game_card2 layout, a LinearLayout root with fifteen child views, so
 * callers read each child as a typed field instead of looking it up by id. inflate builds the tree
 * from the layout and hands it to bind, and bind can also be called on a tree created elsewhere.
 * bind finds every child in a fixed order and either builds the binding with all of them or
 * throws, so an instance never exists with a field unset. The fields are final and set only by the
 * private constructor, which bind alone calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class GameCardBinding2 implements ViewBinding {
  /**
   * Root of the tree, kept private and handed out by getRoot with its LinearLayout type so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView titleView;

  @NonNull
  public final FontTextView subtitleView;

  @NonNull
  public final FontTextView dateView;

  @NonNull
  public final FontTextView timeView;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final FontTextView homeNameView;

  @NonNull
  public final FontTextView homeScoreView;

  @NonNull
  public final LinearLayout awayLayout;

  @NonNull
  public final FontTextView awayNameView;

  @NonNull
  public final FontTextView awayScoreView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FontTextView infoTitleView;

  @NonNull
  public final FontTextView infoValueView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final FontTextView footerView;

  private GameCardBinding2(@NonNull LinearLayout rootView, @NonNull FontTextView titleView,
      @NonNull FontTextView subtitleView, @NonNull FontTextView dateView,
      @NonNull FontTextView timeView, @NonNull LinearLayout scoreLayout,
      @NonNull FontTextView homeNameView, @NonNull FontTextView homeScoreView,
      @NonNull LinearLayout awayLayout, @NonNull FontTextView awayNameView,
      @NonNull FontTextView awayScoreView, @NonNull LinearLayout infoLayout,
      @NonNull FontTextView infoTitleView, @NonNull FontTextView infoValueView,
      @NonNull LinearLayout footerLayout, @NonNull FontTextView footerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.dateView = dateView;
    this.timeView = timeView;
    this.scoreLayout = scoreLayout;
    this.homeNameView = homeNameView;
    this.homeScoreView = homeScoreView;
    this.awayLayout = awayLayout;
    this.awayNameView = awayNameView;
    this.awayScoreView = awayScoreView;
    this.infoLayout = infoLayout;
    this.infoTitleView = infoTitleView;
    this.infoValueView = infoValueView;
    this.footerLayout = footerLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater always gets attachToRoot false, so parent is used only to build the root's layout
   * params; the root is then added to parent by hand when attachToParent is true, which needs a
   * non-null parent or addView fails.
   */
  @NonNull
  public static GameCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the new tree goes through bind, so a layout missing a child view fails here
    // rather than at first use of a field.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding every listed id among its descendants; a root of
   * another type passes all lookups and then fails with ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static GameCardBinding2 bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id, skipping the return. The lookups run in field order, so when several views are
    // missing only the first is reported: if the layout lacks scoreLayout, the four text views
    // before it are found, id is R.id.scoreLayout when the block is left, and the error names that
    // id.
    missingId: {
      id = R.id.titleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      FontTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.dateView;
      FontTextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.timeView;
      FontTextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.homeNameView;
      FontTextView homeNameView = ViewBindings.findChildViewById(rootView, id);
      if (homeNameView == null) {
        break missingId;
      }

      id = R.id.homeScoreView;
      FontTextView homeScoreView = ViewBindings.findChildViewById(rootView, id);
      if (homeScoreView == null) {
        break missingId;
      }

      id = R.id.awayLayout;
      LinearLayout awayLayout = ViewBindings.findChildViewById(rootView, id);
      if (awayLayout == null) {
        break missingId;
      }

      id = R.id.awayNameView;
      FontTextView awayNameView = ViewBindings.findChildViewById(rootView, id);
      if (awayNameView == null) {
        break missingId;
      }

      id = R.id.awayScoreView;
      FontTextView awayScoreView = ViewBindings.findChildViewById(rootView, id);
      if (awayScoreView == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.infoTitleView;
      FontTextView infoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleView == null) {
        break missingId;
      }

      id = R.id.infoValueView;
      FontTextView infoValueView = ViewBindings.findChildViewById(rootView, id);
      if (infoValueView == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footerView;
      FontTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new GameCardBinding2((LinearLayout) rootView, titleView, subtitleView, dateView,
          timeView, scoreLayout, homeNameView, homeScoreView, awayLayout, awayNameView,
          awayScoreView, infoLayout, infoTitleView, infoValueView, footerLayout, footerView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as NullPointerException, matching the non-null promise of every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
