/*
 * Wraps the toolbar_list layout: a ToolbarLayout, a caption, a RecyclerView item list and a text
 * view named empty. inflate builds the tree and bind finds the four views and stores them in
 * fields. bind checks caption, itemList, empty and toolbarLayout in that order and throws a
 * NullPointerException with the resource name of the first one absent. A root that is not a
 * LinearLayout fails the cast with a ClassCastException.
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

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontTextView empty;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  @NonNull
  public final FontTextView caption;

  /**
   * empty and caption are both FontTextView and are passed by position. The constructor takes
   * empty second and caption last, while bind looks up caption first, so keep the arguments and
   * parameters aligned.
   */
  private ToolbarListBinding(@NonNull LinearLayout rootView, @NonNull FontTextView empty,
      @NonNull RecyclerView itemList, @NonNull ToolbarLayout toolbarLayout,
      @NonNull FontTextView caption) {
    this.rootView = rootView;
    this.empty = empty;
    this.itemList = itemList;
    this.toolbarLayout = toolbarLayout;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached; parent only informs the layout params.
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // If caption and toolbarLayout are both missing, the break at caption comes first, so only
    // R.id.caption is reported.
    missingId: {
      id = R.id.caption;
      FontTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.empty;
      FontTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      ToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeed.
      return new ToolbarListBinding((LinearLayout) rootView, empty, itemList, toolbarLayout,
          caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
