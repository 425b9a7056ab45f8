/*
 * Binds the error_list layout, whose FrameLayout root holds a content LinearLayout, an
 * ErrorMessenger, a ProgressWheel and a RecyclerView. inflate creates the layout and passes it to
 * bind, which finds the four views by ID and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ErrorListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * In this layout the content_layout ID resolves to a LinearLayout; the typed assignment in bind
   * throws ClassCastException if it is any other view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ErrorMessenger messenger;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView recyclerView;

  private ErrorListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ErrorMessenger messenger,
      @NonNull ProgressWheel progressWheel, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.messenger = messenger;
    this.progressWheel = progressWheel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so bind always receives the inflated FrameLayout root.
    View root = inflater.inflate(R.layout.error_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorListBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return with id left on the view that was not found.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_messenger;
      ErrorMessenger messenger = ViewBindings.findChildViewById(rootView, id);
      if (messenger == null) {
        break missingId;
      }

      // Typed as ProgressWheel, so in this layout the progress ID must belong to that widget.
      id = R.id.progress;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ErrorListBinding((FrameLayout) rootView, contentLayout, messenger, progressWheel,
          recyclerView);
    }
    // For a missing recycler_view the message ends in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
