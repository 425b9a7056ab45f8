/*
 * Binds an already inflated RelativeLayout row to a holder with its title, two side texts and a
 * close button. There is no inflate here, so callers pass the view to bind. bind checks each
 * required child by id and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class DialogItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FontTextView leftText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FontTextView rightText;

  @NonNull
  public final FontTextView titleText;

  /**
   * rootView and rootLayout receive the same object, so either field reaches the row's root.
   */
  private DialogItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
      @NonNull FontTextView leftText, @NonNull RelativeLayout rootLayout,
      @NonNull FontTextView rightText, @NonNull FontTextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.leftText = leftText;
    this.rootLayout = rootLayout;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.left_text;
      FontTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.right_text;
      FontTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      FontTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogItemBinding((RelativeLayout) rootView, closeButton, leftText, rootLayout,
          rightText, titleText);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
