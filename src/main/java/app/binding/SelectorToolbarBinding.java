/*
 * Binds a LinearLayout root to a frame layout, a selector linear layout, an error messenger and a
 * toolbar layout, all required and kept in public final fields. inflate builds the layout under an
 * optional parent, attaches it only when asked, and then calls bind on the new root. bind checks
 * the four ids in ascending order and throws a NullPointerException with the resource name of the
 * first one absent.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.SelectorLinearLayout;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class SelectorToolbarBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout frameLayout;

  public final SelectorLinearLayout selectorLayout;

  public final ErrorMessenger errorMessenger;

  public final ToolbarLayout toolbarLayout;

  private SelectorToolbarBinding(LinearLayout rootView,
      FrameLayout frameLayout, SelectorLinearLayout selectorLayout,
      ErrorMessenger errorMessenger, ToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.selectorLayout = selectorLayout;
    this.errorMessenger = errorMessenger;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectorToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the new view as the returned root. The addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(2131558452, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectorToolbarBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // If only toolbarLayout is absent, the first three lookups pass and id holds 2131362865 when
      // the block breaks, so that is the name reported.
      id = 2131362018;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362027;
      SelectorLinearLayout selectorLayout = (SelectorLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectorLayout == null) {
        break missingId;
      }

      id = 2131362151;
      ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = 2131362865;
      ToolbarLayout toolbarLayout = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The LinearLayout cast comes after the lookups, so a root of another type fails with
      // ClassCastException only once all four children are found.
      return new SelectorToolbarBinding((LinearLayout) rootView, frameLayout, selectorLayout,
          errorMessenger, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
