/*
 * Gives typed access to the views of the frame_screen layout: a toolbar, an error messenger, and
 * three nested bindings for the header, body and footer parts. inflate builds the tree detached,
 * attaches it only if asked, and then passes it to bind. bind can also wrap a tree that already
 * exists. bind looks up each required id in a fixed order and stops at the first one it cannot
 * find. The header, body and footer views are not stored as plain views: each is passed to its own
 * binding's bind, so an id missing inside one of them fails in that nested call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class FrameScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerFooterBinding headerView;

  @NonNull
  public final ButtonRecyclerBinding bodyView;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final ImageButtonBarBinding footerView;

  private FrameScreenBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerFooterBinding headerView, @NonNull ButtonRecyclerBinding bodyView,
      @NonNull ErrorMessenger errorMessenger, @NonNull ToolbarLayout toolbar,
      @NonNull ImageButtonBarBinding footerView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.bodyView = bodyView;
    this.errorMessenger = errorMessenger;
    this.toolbar = toolbar;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.frame_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break out of this block always carries the first missing
    // id. For example, if body_view is absent, header_view has already bound and id is
    // R.id.body_view when the message is built.
    missingId: {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs straight away, so a header view missing its own children throws from
      // RecyclerFooterBinding before body_view is even looked up.
      RecyclerFooterBinding binding_headerView = RecyclerFooterBinding.bind(headerView);

      id = R.id.body_view;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }
      ButtonRecyclerBinding binding_bodyView = ButtonRecyclerBinding.bind(bodyView);

      id = R.id.error_messenger;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      ImageButtonBarBinding binding_footerView = ImageButtonBarBinding.bind(footerView);

      // The cast requires the root of the view passed to bind to be a FrameLayout; any other root
      // type throws ClassCastException.
      return new FrameScreenBinding((FrameLayout) rootView, binding_headerView, binding_bodyView,
          errorMessenger, toolbar, binding_footerView);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
