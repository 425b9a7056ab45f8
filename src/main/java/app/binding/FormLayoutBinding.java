/*
 * Binds the form_layout layout to twenty-two required child views: labels, tiles, text inputs, a
 * spinner, progress views, two buttons, a scroll view and a toolbar. inflate creates the layout
 * detached, optionally adds it to parent, then passes the root to bind. bind resolves the IDs in
 * the order the fields are declared and stops at the first ID it cannot find, which becomes the
 * exception message. A returned binding holds only view references, every one of them non-null.
 * getRoot returns the root cast to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontEditText;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.TileView;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FontTextView firstLabel;

  public final TileView firstTile;

  public final FontTextView secondLabel;

  public final FontEditText firstInput;

  public final FontTextView thirdLabel;

  public final FontEditText secondInput;

  public final LinearLayout contentLayout;

  public final AppCompatSpinner spinner;

  public final TileView secondTile;

  public final FontEditText thirdInput;

  public final TileView thirdTile;

  public final ProgressWheel progressWheel;

  /**
   * Holds the view whose ID is progressFrame; the field name does not match that ID.
   */
  public final FrameLayout frameLayout;

  public final FontButton button;

  public final FontTextView fourthLabel;

  public final FontEditText fourthInput;

  public final FontEditText fifthInput;

  public final TileView fourthTile;

  public final ScrollView scrollView;

  public final FontButton secondButton;

  public final LinearLayout buttonLayout;

  public final ToolbarLayout toolbar;

  /**
   * Only bind calls this, and bind has already checked every argument for null, so each field of a
   * built instance is non-null.
   */
  private FormLayoutBinding(LinearLayout rootView, FontTextView firstLabel, TileView firstTile,
      FontTextView secondLabel, FontEditText firstInput, FontTextView thirdLabel,
      FontEditText secondInput, LinearLayout contentLayout, AppCompatSpinner spinner,
      TileView secondTile, FontEditText thirdInput, TileView thirdTile, ProgressWheel progressWheel,
      FrameLayout frameLayout, FontButton button, FontTextView fourthLabel,
      FontEditText fourthInput, FontEditText fifthInput, TileView fourthTile, ScrollView scrollView,
      FontButton secondButton, LinearLayout buttonLayout, ToolbarLayout toolbar) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstTile = firstTile;
    this.secondLabel = secondLabel;
    this.firstInput = firstInput;
    this.thirdLabel = thirdLabel;
    this.secondInput = secondInput;
    this.contentLayout = contentLayout;
    this.spinner = spinner;
    this.secondTile = secondTile;
    this.thirdInput = thirdInput;
    this.thirdTile = thirdTile;
    this.progressWheel = progressWheel;
    this.frameLayout = frameLayout;
    this.button = button;
    this.fourthLabel = fourthLabel;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.fourthTile = fourthTile;
    this.scrollView = scrollView;
    this.secondButton = secondButton;
    this.buttonLayout = buttonLayout;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Walks the IDs one by one, keeping the last attempted ID in id. Success needs all twenty-two
   * views under rootView; any absence ends in a NullPointerException rather than a partly filled
   * binding.
   */
  public static FormLayoutBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the throw below. id still holds the ID being looked up at
    // that moment.
    missingId: {
      id = R.id.firstLabel;
      // ViewBindings.findChildViewById returns null when no view under rootView has the ID. The
      // cast assumes the layout declares this view with this class.
      FontTextView firstLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.firstTile;
      TileView firstTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (firstTile == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      FontTextView secondLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.firstInput;
      FontEditText firstInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      FontTextView thirdLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.secondInput;
      FontEditText secondInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The spinner is looked up right after contentLayout, so a layout lacking both reports
      // contentLayout.
      id = R.id.spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.secondTile;
      TileView secondTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (secondTile == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      FontEditText thirdInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.thirdTile;
      TileView thirdTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTile == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      // The ID read here is progressFrame while the field is frameLayout. Changing either one
      // means editing this lookup and the field together.
      id = R.id.progressFrame;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.button;
      FontButton button = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fourthLabel;
      FontTextView fourthLabel = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.fourthInput;
      FontEditText fourthInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.fifthInput;
      FontEditText fifthInput = (FontEditText) ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = R.id.fourthTile;
      TileView fourthTile = (TileView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTile == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondButton;
      FontButton secondButton = (FontButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // The toolbar comes last, so its absence is reported only when all twenty-one earlier views
      // are present.
      id = R.id.toolbar;
      ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type,
      // such as the five FontEditText inputs, so swapping two would still compile but bind the
      // wrong view.
      return new FormLayoutBinding((LinearLayout) rootView, firstLabel, firstTile, secondLabel,
          firstInput, thirdLabel, secondInput, contentLayout, spinner, secondTile, thirdInput,
          thirdTile, progressWheel, frameLayout, button, fourthLabel, fourthInput, fifthInput,
          fourthTile, scrollView, secondButton, buttonLayout, toolbar);
    }
    // Reached only through a break. For example, a layout lacking fourthInput reports that ID even
    // if later views such as toolbar are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FormLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params. Attachment is decided
    // separately below.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same on an attached or detached root, because it searches only the root's own
    // subtree.
    return FormLayoutBinding.bind(root);
  }
}
