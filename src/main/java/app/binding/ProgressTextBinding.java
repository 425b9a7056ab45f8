/*
 * Binds a ConstraintLayout root to two progress bars and three text views, each required and held
 * in a public final field. inflate builds the layout under an optional parent, adds it only on
 * request, and passes the root to bind. bind stops at the first absent id with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ProgressTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final FontTextView titleText;

  public final ProgressBar secondProgressBar;

  public final FontTextView subtitleText;

  public final FontTextView captionText;

  private ProgressTextBinding(ConstraintLayout rootView,
      ProgressBar progressBar, FontTextView titleText,
      ProgressBar secondProgressBar, FontTextView subtitleText,
      FontTextView captionText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.secondProgressBar = secondProgressBar;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProgressTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view gets parent's layout parameters but is not attached until
    // the explicit addView below. The returned binding's root is the new view either way.
    View root = inflater.inflate(2131558549, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressTextBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // progressBar and secondProgressBar are both cast to ProgressBar, so only their ids
      // (2131362300 for the first, 2131362624 for the second) tell them apart.
      id = 2131362300;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362308;
      FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362624;
      ProgressBar secondProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = 2131362633;
      FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362853;
      FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the five lookups, so a root of another type fails
      // with ClassCastException rather than with the missing-view message.
      return new ProgressTextBinding((ConstraintLayout) rootView, progressBar, titleText,
          secondProgressBar, subtitleText, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
