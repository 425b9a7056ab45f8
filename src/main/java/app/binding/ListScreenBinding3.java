/*
 * Binds the list_screen_frame layout, a FrameLayout root holding a RecyclerView, an ErrorMessenger
 * and a ProgressWheel, each exposed as a typed final field. inflate creates the tree and passes it
 * to bind. bind finds the three children in order and either returns a complete binding or throws,
 * naming the first id it could not find.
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

public final class ListScreenBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ProgressWheel progressWheel;

  private ListScreenBinding3(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ErrorMessenger errorMessenger,
      @NonNull ProgressWheel progressWheel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.errorMessenger = errorMessenger;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is fixed to false so the inflater uses parent only for layout params; the root is
   * added by hand when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_screen_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout; another root type passes the three lookups and then fails with
   * ClassCastException at the cast.
   */
  @NonNull
  public static ListScreenBinding3 bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The lookup order recyclerView, errorMessenger, progressWheel decides which id is reported:
    // if both errorMessenger and progressWheel are absent, the block is left at errorMessenger and
    // the message names it.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.errorMessenger;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      return new ListScreenBinding3((FrameLayout) rootView, recyclerView, errorMessenger,
          progressWheel);
    }
    // The stored id is turned into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
