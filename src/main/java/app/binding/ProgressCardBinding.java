/*
 * Binds the progress_card layout, a ConstraintLayout root with a SimpleDraweeView, an action
 * button, a ProgressBar, a ProgressWheel and a message text. inflate creates the layout and
 * delegates to bind, which resolves the five views by ID and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the preview ID, and messageText by message_text.
   */
  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final AppCompatImageButton actionButton;

  /**
   * Found by the progress ID as a plain ProgressBar, while progressWheel comes from
   * progress_wheel.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final FontTextView messageText;

  private ProgressCardBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView image,
      @NonNull AppCompatImageButton actionButton, @NonNull ProgressBar progressBar,
      @NonNull ProgressWheel progressWheel, @NonNull FontTextView messageText) {
    this.rootView = rootView;
    this.image = image;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.progressWheel = progressWheel;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated detached against parent; addView attaches it only when requested.
    View root = inflater.inflate(R.layout.progress_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup, so a break reports exactly the view that was absent.
    missingId: {
      id = R.id.preview;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Typed assignment: in this layout the progress ID must be a ProgressBar, or a
      // ClassCastException is thrown.
      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.message_text;
      FontTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ProgressCardBinding((ConstraintLayout) rootView, image, actionButton, progressBar,
          progressWheel, messageText);
    }
    // Example: with action_button missing, the message ends in id/action_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
