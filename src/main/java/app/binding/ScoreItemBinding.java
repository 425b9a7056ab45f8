/*
 * Binds the score_item layout, a RelativeLayout row with a logo, title, subtitle and value texts,
 * an arrow icon and a progress bar. inflate creates the row and passes its root to bind. bind
 * checks six child ids in a fixed order and throws naming the first absent one. Otherwise it
 * returns a binding with every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ScoreItemBinding implements ViewBinding {
  /**
   * bind casts the passed root to RelativeLayout, only after all six children were found.
   */
  private final RelativeLayout rootView;

  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FontTextView subtitleText;

  @NonNull
  public final FontTextView titleText;

  @NonNull
  public final FontTextView valueText;

  private ScoreItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView arrowIcon,
                           @NonNull AppCompatImageView logoImage, @NonNull ProgressBar progressBar,
                           @NonNull FontTextView subtitleText, @NonNull FontTextView titleText,
                           @NonNull FontTextView valueText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreItemBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself rather than parent, while parent
    // still supplies layout params. parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      // Lookups start with the subtitle, so when several views are missing the exception names
      // subtitleText first.
      id = R.id.subtitleText;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      AppCompatImageView arrowIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The progress bar is the platform ProgressBar, unlike the ProgressWheel used by the screen
      // bindings.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleText;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.logoImage;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      FontTextView valueText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // subtitleText, titleText and valueText share FontTextView, and arrowIcon and logoImage
      // share AppCompatImageView. Swapping any such pair in this call would still compile and bind
      // the wrong views.
      return new ScoreItemBinding((RelativeLayout) rootView, arrowIcon, logoImage, progressBar,
          subtitleText, titleText, valueText);
    }
    // id holds whichever of the six lookups failed first; for example, a row missing only
    // valueText reports R.id.valueText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
