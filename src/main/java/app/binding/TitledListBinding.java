/*
 * Binds a two-view layout rooted at a LinearLayout: a RecyclerView and a title text view. inflate
 * inflates without attaching, adds the root to parent when asked, and passes it to bind. bind
 * checks the list first and the title second, and throws naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontTextView;

public final class TitledListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final FontTextView title;

  private TitledListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView messageList,
      @NonNull FontTextView title) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. parent, if given, only supplies
    // its layout parameters.
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = 2131362607;
      // If messageList is missing, the block exits with id at this value, and the title is never
      // looked up.
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = 2131362853;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here.
      return new TitledListBinding((LinearLayout) rootView, messageList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Converts the failed ID to its resource name for the message. An unknown ID throws
    // Resources.NotFoundException from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
