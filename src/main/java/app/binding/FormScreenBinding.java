/*
 * Holds typed references to the thirteen child views of the form_screen layout under a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind, which resolves every
 * child by id and builds the immutable binding through the private constructor. bind can also be
 * called directly on a tree inflated elsewhere. After a successful bind no field is null, because
 * each lookup is checked before construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontButton;
import ru.vellanix.apps.khl.widgets.FontEditText;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

/**
 * View binding for {@code R.layout.form_screen}.
 */
public final class FormScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  private final ConstraintLayout root;

  /**
   * Field names do not all match their ids: titleText and subtitleText come from form_title and
   * form_subtitle. A renamed layout id must therefore be changed in bind, not here.
   */
  public final FontTextView titleText;

  public final FontTextView subtitleText;

  public final FontEditText inputField;

  public final ErrorMessenger errorMessenger;

  public final FontTextView captionText;

  public final FontEditText passwordField;

  public final AppCompatSpinner spinner;

  public final FontEditText nameField;

  public final FontEditText phoneField;

  public final ProgressWheel progressWheel;

  public final ScrollView scrollView;

  public final FontButton submitButton;

  public final ToolbarLayout toolbar;

  private FormScreenBinding(ConstraintLayout root, FontTextView titleText,
      FontTextView subtitleText, FontEditText inputField,
      ErrorMessenger errorMessenger, FontTextView captionText,
      FontEditText passwordField, AppCompatSpinner spinner,
      FontEditText nameField, FontEditText phoneField,
      ProgressWheel progressWheel, ScrollView scrollView,
      FontButton submitButton, ToolbarLayout toolbar) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inputField = inputField;
    this.errorMessenger = errorMessenger;
    this.captionText = captionText;
    this.passwordField = passwordField;
    this.spinner = spinner;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.progressWheel = progressWheel;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Resolves the views in field order, and the first missing id stops the method with a
   * NullPointerException carrying that id's resource name, so one call reports only one missing
   * view. The casts are unchecked at compile time: a view of the wrong class under a right id
   * throws ClassCastException, as does a root that is not a ConstraintLayout.
   */
  public static FormScreenBinding bind(View root) {
    FontTextView titleText = (FontTextView) ViewBindings.findChildViewById(root, R.id.form_title);
    // getResourceName turns the integer id into its full resource name for the message, in the
    // form package:id/form_title, so the failure names the view rather than a bare number.
    if (titleText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.form_title)));
    FontTextView subtitleText = (FontTextView) ViewBindings.findChildViewById(root, R.id.form_subtitle);
    if (subtitleText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.form_subtitle)));
    FontEditText inputField = (FontEditText) ViewBindings.findChildViewById(root, R.id.input_field);
    if (inputField == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.input_field)));
    ErrorMessenger errorMessenger = (ErrorMessenger) ViewBindings.findChildViewById(root, R.id.error_messenger);
    if (errorMessenger == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.error_messenger)));
    FontTextView captionText = (FontTextView) ViewBindings.findChildViewById(root, R.id.caption_text);
    if (captionText == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.caption_text)));
    FontEditText passwordField = (FontEditText) ViewBindings.findChildViewById(root, R.id.password_field);
    if (passwordField == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.password_field)));
    AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(root, R.id.spinner);
    if (spinner == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.spinner)));
    FontEditText nameField = (FontEditText) ViewBindings.findChildViewById(root, R.id.name_field);
    if (nameField == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.name_field)));
    FontEditText phoneField = (FontEditText) ViewBindings.findChildViewById(root, R.id.phone_field);
    if (phoneField == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.phone_field)));
    ProgressWheel progressWheel = (ProgressWheel) ViewBindings.findChildViewById(root, R.id.progress_wheel);
    if (progressWheel == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progress_wheel)));
    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, R.id.scroll_view);
    if (scrollView == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.scroll_view)));
    FontButton submitButton = (FontButton) ViewBindings.findChildViewById(root, R.id.submit_button);
    if (submitButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.submit_button)));
    ToolbarLayout toolbar = (ToolbarLayout) ViewBindings.findChildViewById(root, R.id.toolbar);
    if (toolbar == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
    // The root is cast only after all thirteen lookups succeed, so a missing child is reported
    // before a wrong root type.
    return new FormScreenBinding((ConstraintLayout) root, titleText, subtitleText, inputField,
        errorMessenger, captionText, passwordField, spinner, nameField, phoneField, progressWheel,
        scrollView, submitButton, toolbar);
  }

  public static FormScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, and that root is what bind needs; parent still supplies layout params. parent may be
    // null only when attachToParent is false, since addView would otherwise throw.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing child throws after the root is already
    // inside parent.
    return bind(root);
  }
}
