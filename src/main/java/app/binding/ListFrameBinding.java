/*
 * Binds the list_frame layout, a FrameLayout holding a RecyclerView, an ErrorMessenger and a
 * ProgressWheel, into one holder. inflate creates the tree, and bind resolves the three children
 * by id in list, messenger, progress_wheel order. The first id not found is named in a thrown
 * NullPointerException, so no holder is built with a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ListFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ErrorMessenger messenger;

  @NonNull
  public final ProgressWheel progressWheel;

  private ListFrameBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ErrorMessenger messenger, @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.messenger = messenger;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. It receives the root only when attachToParent
    // is true, and in that case a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFrameBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The RecyclerView is looked up under R.id.list and stored in the field named recyclerView.
      id = R.id.list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.messenger;
      ErrorMessenger messenger = ViewBindings.findChildViewById(rootView, id);
      if (messenger == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new ListFrameBinding((FrameLayout) rootView, recyclerView, messenger, progressWheel);
    }
    // id still holds the lookup that failed, such as R.id.messenger when the list was found but
    // the messenger was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
