/*
 * Wraps the details_screen layout, whose root is a FrameLayout. inflate builds the tree and bind
 * gathers ten required views below the root. One of them, controls, is wrapped in its own
 * FourButtonsBinding, so its buttons are reached as controls.firstButton and so on. bind checks
 * the ids in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException with that id's resource name. The nested bind runs in the middle of that
 * order, so its own checks are part of the same stop-at-first-failure sequence.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.FontTextView;
import ru.vellanix.apps.khl.widgets.WrapWidthTextView;

public final class DetailsScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final LinearLayout body;

  /**
   * This field holds a nested binding, not a view; the root of that binding is the view found
   * under R.id.controls.
   */
  @NonNull
  public final FourButtonsBinding controls;

  @NonNull
  public final FontTextView counter;

  @NonNull
  public final FontTextView date;

  @NonNull
  public final FontTextView info;

  @NonNull
  public final FontTextView rating;

  @NonNull
  public final WrapWidthTextView summary;

  @NonNull
  public final FontTextView headline;

  @NonNull
  public final WrapWidthTextView text;

  /**
   * The arguments are positional. summary and text are both WrapWidthTextView and several others
   * are FontTextView, so putting them in the wrong order would compile without error.
   */
  private DetailsScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull LinearLayout body,
      @NonNull FourButtonsBinding controls, @NonNull FontTextView counter,
      @NonNull FontTextView date, @NonNull FontTextView info, @NonNull FontTextView rating,
      @NonNull WrapWidthTextView summary, @NonNull FontTextView headline,
      @NonNull WrapWidthTextView text) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.body = body;
    this.controls = controls;
    this.counter = counter;
    this.date = date;
    this.info = info;
    this.rating = rating;
    this.summary = summary;
    this.headline = headline;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.details_screen, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsScreenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.counter;
      FontTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.summary;
      WrapWidthTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.controls;
      // This view is typed as a plain View because only the nested binding needs its concrete
      // type; FourButtonsBinding.bind casts it to LinearLayout.
      View controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }
      // This runs before text, date, info, rating and headline are checked. If a layout lacks both
      // firstButton inside controls and text, the nested bind throws for firstButton and text is
      // never reported.
      FourButtonsBinding binding_controls = FourButtonsBinding.bind(controls);

      id = R.id.text;
      WrapWidthTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.date;
      FontTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.info;
      FontTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.rating;
      FontTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.headline;
      FontTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // The cast needs the root to be a FrameLayout; any other root throws a ClassCastException
      // here, after all lookups have passed.
      return new DetailsScreenBinding((FrameLayout) rootView, backButton, body, binding_controls,
          counter, date, info, rating, summary, headline, text);
    }
    // id still holds the last id set before the break, which is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
