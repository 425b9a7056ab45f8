/*
 * Wraps an existing LinearLayout that holds a RecyclerView list, a header and a title. There is no
 * inflate, so the view comes from the caller. bind checks list, header and title in that order and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;

public final class ListWithTwoTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FontTextView header;

  @NonNull
  public final FontTextView title;

  /**
   * header and title are both FontTextView, so passing them in swapped order would still compile.
   */
  private ListWithTwoTextsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull FontTextView header, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.list = list;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithTwoTextsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Reaching the return inside this block means all three lookups found a view.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.header;
      FontTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListWithTwoTextsBinding((LinearLayout) rootView, list, header, title);
    }
    // The message uses the resource name, not the raw int, so the failing id is readable in a
    // crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
