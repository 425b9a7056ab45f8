/*
 * Holds typed references to the views of one inflated panel layout whose root is a FrameLayout:
 * three buttons, two text views, an image view, a progress indicator, an error display and a
 * LinearLayout. A caller either calls inflate, which builds the hierarchy and then delegates to
 * bind, or passes an existing view straight to bind. bind resolves the nine required children by
 * ID, in a fixed order, and stops at the first one it cannot find. The resulting object is
 * immutable and refers to the same view instances as the hierarchy.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class ActionPanelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FontButton buttonInside;

  @NonNull
  public final FontButton buttonOutside;

  @NonNull
  public final ErrorMessenger errorMessenger;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final FontTextView paymentsText;

  @NonNull
  public final SimpleDraweeView tipLogo;

  @NonNull
  public final FontButton actionButton;

  @NonNull
  public final ProgressWheel loadingView;

  @NonNull
  public final FontTextView title;

  /**
   * Only bind calls this constructor, and only after every reference has been checked for null.
   */
  private ActionPanelBinding(@NonNull FrameLayout rootView, @NonNull FontButton buttonInside,
      @NonNull FontButton buttonOutside, @NonNull ErrorMessenger errorMessenger,
      @NonNull LinearLayout layout, @NonNull FontTextView paymentsText,
      @NonNull SimpleDraweeView tipLogo, @NonNull FontButton actionButton,
      @NonNull ProgressWheel loadingView, @NonNull FontTextView title) {
    this.rootView = rootView;
    this.buttonInside = buttonInside;
    this.buttonOutside = buttonOutside;
    this.errorMessenger = errorMessenger;
    this.layout = layout;
    this.paymentsText = paymentsText;
    this.tipLogo = tipLogo;
    this.actionButton = actionButton;
    this.loadingView = loadingView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false, so inflate returns the layout root itself
    // rather than parent. A non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(2131558434, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since the root is
    // added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws even though the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A null lookup breaks out of this block while id still holds the ID that failed, and the code
    // after the block turns it into the message. Only a complete set of views reaches the return
    // inside.
    missingId: {
      id = 2131362077;
      // The generic result is assigned without a check here, so a view of another class under this
      // ID throws ClassCastException instead of this method's message.
      FontButton buttonInside = ViewBindings.findChildViewById(rootView, id);
      if (buttonInside == null) {
        break missingId;
      }

      id = 2131362133;
      FontButton buttonOutside = ViewBindings.findChildViewById(rootView, id);
      if (buttonOutside == null) {
        break missingId;
      }

      id = 2131362151;
      ErrorMessenger errorMessenger = ViewBindings.findChildViewById(rootView, id);
      if (errorMessenger == null) {
        break missingId;
      }

      id = 2131362286;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362333;
      FontTextView paymentsText = ViewBindings.findChildViewById(rootView, id);
      if (paymentsText == null) {
        break missingId;
      }

      id = 2131362334;
      SimpleDraweeView tipLogo = ViewBindings.findChildViewById(rootView, id);
      if (tipLogo == null) {
        break missingId;
      }

      id = 2131362339;
      FontButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362566;
      ProgressWheel loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = 2131362907;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root throws
      // ClassCastException even after all children were found.
      return new ActionPanelBinding((FrameLayout) rootView, buttonInside, buttonOutside,
          errorMessenger, layout, paymentsText, tipLogo, actionButton, loadingView, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry form so the message names
    // the view. An ID unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
