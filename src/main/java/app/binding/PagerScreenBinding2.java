/*
 * Gives typed access to the pager_screen2 layout: a LinearLayout root with a ViewPager and a
 * toolbar. Two inflate overloads lead to the same path: the tree is built detached, attached when
 * asked, and then passed to bind. bind checks pager and then toolbar, and throws a
 * NullPointerException naming whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;

public final class PagerScreenBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ToolbarLayout toolbar;

  private PagerScreenBinding2(@NonNull LinearLayout rootView, @NonNull ViewPager pager,
      @NonNull ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. Without a parent, the inflater has no parent
    // to build layout params for the root, so the caller must attach the root and size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.pager_screen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pager is checked first, so if both views are missing only pager is reported.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws ClassCastException.
      return new PagerScreenBinding2((LinearLayout) rootView, pager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
