/*
 * Binds a form laid out in a ScrollView: two edit fields, two wrapper tiles, six text views, two
 * FrameLayout containers, a ConstraintLayout, a Space and two buttons. inflate builds the
 * hierarchy detached, attaches it to parent when asked, and then calls bind. bind resolves sixteen
 * children by ID in a fixed order and throws with the resource name of the first one it cannot
 * find. The root is reachable twice, through getRoot and through the public root field, and both
 * give the same ScrollView.
 */
package app.binding;

import ru.vellanix.apps.khl.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontEditText;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.TileView;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * Same object as the public root field; this is the one getRoot returns.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FontTextView caption;

  @NonNull
  public final FontEditText contactEditText;

  @NonNull
  public final TileView contactWrapper;

  @NonNull
  public final FontTextView contactText;

  @NonNull
  public final ConstraintLayout dependentContainer;

  @NonNull
  public final FontTextView dependentText;

  /**
   * bind treats this container and newToolbarRoot as required, so the layout must contain both
   * FrameLayouts under their IDs.
   */
  @NonNull
  public final FrameLayout editToolbarRoot;

  @NonNull
  public final FrameLayout newToolbarRoot;

  @NonNull
  public final FontTextView reason;

  @NonNull
  public final Space space2;

  @NonNull
  public final FontTextView terms;

  @NonNull
  public final FontEditText userEditText;

  @NonNull
  public final TileView userWrapper;

  @NonNull
  public final FontButton okButton;

  /**
   * Not looked up by ID: bind fills it with rootView itself, so it can never be reported missing
   * and always equals getRoot().
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final FontButton submitButton;

  /**
   * Receives the root twice, as rootView and as root, and bind passes the same ScrollView for
   * both.
   */
  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull FontTextView caption,
      @NonNull FontEditText contactEditText, @NonNull TileView contactWrapper,
      @NonNull FontTextView contactText, @NonNull ConstraintLayout dependentContainer,
      @NonNull FontTextView dependentText, @NonNull FrameLayout editToolbarRoot,
      @NonNull FrameLayout newToolbarRoot, @NonNull FontTextView reason,
      @NonNull Space space2, @NonNull FontTextView terms, @NonNull FontEditText userEditText,
      @NonNull TileView userWrapper, @NonNull FontButton okButton, @NonNull ScrollView root,
      @NonNull FontTextView title, @NonNull FontButton submitButton) {
    this.rootView = rootView;
    this.caption = caption;
    this.contactEditText = contactEditText;
    this.contactWrapper = contactWrapper;
    this.contactText = contactText;
    this.dependentContainer = dependentContainer;
    this.dependentText = dependentText;
    this.editToolbarRoot = editToolbarRoot;
    this.newToolbarRoot = newToolbarRoot;
    this.reason = reason;
    this.space2 = space2;
    this.terms = terms;
    this.userEditText = userEditText;
    this.userWrapper = userWrapper;
    this.okButton = okButton;
    this.root = root;
    this.title = title;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false so the call returns the ScrollView root. A
    // non-null parent only supplies its layout parameters.
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in a fixed order and the first failure ends the block with id set to that
    // child's ID. For example, if both reason and terms are absent, the message names reason,
    // because reason is checked first.
    missingId: {
      id = 2131362093;
      FontTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = 2131362139;
      // The generic lookup result is unchecked, so a plain EditText or another class under this ID
      // throws ClassCastException at this assignment.
      FontEditText contactEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEditText == null) {
        break missingId;
      }

      id = 2131362140;
      TileView contactWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contactWrapper == null) {
        break missingId;
      }

      id = 2131362152;
      FontTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = 2131362202;
      // Typed as the AndroidX ConstraintLayout, so the layout must use that class under this ID.
      ConstraintLayout dependentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dependentContainer == null) {
        break missingId;
      }

      id = 2131362240;
      FontTextView dependentText = ViewBindings.findChildViewById(rootView, id);
      if (dependentText == null) {
        break missingId;
      }

      id = 2131362336;
      FrameLayout editToolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (editToolbarRoot == null) {
        break missingId;
      }

      id = 2131362337;
      FrameLayout newToolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (newToolbarRoot == null) {
        break missingId;
      }

      id = 2131362492;
      FontTextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = 2131362493;
      // Typed as the AndroidX legacy Space, not the platform android.widget.Space.
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = 2131362504;
      FontTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = 2131362534;
      FontEditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      id = 2131362536;
      TileView userWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userWrapper == null) {
        break missingId;
      }

      id = 2131362604;
      FontButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast runs only after the fourteen earlier lookups succeed. A root that is not a
      // ScrollView throws ClassCastException here rather than the missing-view exception, and
      // title and submitButton are never searched for.
      ScrollView root = (ScrollView) rootView;

      // id is set again after the cast so that a missing title or submitButton is reported under
      // its own ID.
      id = 2131362728;
      FontTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362769;
      FontButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and the same object already cast as root is
      // passed as well.
      return new ScrollFormBinding((ScrollView) rootView, caption, contactEditText,
          contactWrapper, contactText, dependentContainer, dependentText, editToolbarRoot,
          newToolbarRoot, reason, space2, terms, userEditText, userWrapper, okButton, root,
          title, submitButton);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException if the
    // failed ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
