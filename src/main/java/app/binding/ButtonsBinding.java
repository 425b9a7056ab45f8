/*
 * Holds typed references to the views of the view_buttons layout: a ConstraintLayout root with two
 * FontButton views and a FontTextView. inflate builds the view tree from that layout and hands its
 * root to bind. bind finds each child by id and either returns a new binding or throws, naming the
 * first id it could not find. The public fields are final and set once, so callers can read them
 * as soon as bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontTextView;

/**
 * Two buttons and a text message
 */
public final class ButtonsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the passed view to ConstraintLayout,
   * so a root of any other class fails with ClassCastException once all three children were found.
   */
  private final ConstraintLayout rootView;

  @NonNull
  public final FontButton firstButton;

  @NonNull
  public final FontTextView messageText;

  @NonNull
  public final FontButton secondButton;

  private ButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull FontButton firstButton,
                         @NonNull FontButton secondButton, @NonNull FontTextView messageText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.messageText = messageText;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, while parent still supplies the layout params. The view is then added by hand only
    // when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with id set to the first required view that is missing.
    missingId:
    {
      id = R.id.firstButton;
      FontButton firstButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      FontButton secondButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The text view is looked up under the id captionText and stored in messageText.
      id = R.id.captionText;
      FontTextView messageText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. Both buttons share one
      // type, so swapping them would still compile and bind the wrong view.
      return new ButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton, messageText);
    }
    // getResourceName turns the id left by the failed lookup into its full package:type/entry
    // name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
