/*
 * Wraps the three_items layout: three child views with the ids first, second and third, each
 * wrapped by ItemBinding.bind. inflate builds the tree and bind finds and wraps the children in
 * order. A failure inside the first child is therefore thrown before second is even looked up.
 * Each wrapped child is exposed under two field names that refer to the same object.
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

import ru.vellanix.apps.khl.R;

public final class ThreeItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemBinding first;

  @NonNull
  public final ItemBinding second;

  @NonNull
  public final ItemBinding third;

  /**
   * The same three items under the names the club info screen reads them by.
   */
  @NonNull
  public final ItemBinding itemOne;

  @NonNull
  public final ItemBinding itemTwo;

  @NonNull
  public final ItemBinding itemThree;

  /**
   * Only three bindings are passed in; the alias fields are set from them and are not separate
   * arguments.
   */
  private ThreeItemsBinding(@NonNull LinearLayout rootView, @NonNull ItemBinding first,
      @NonNull ItemBinding second, @NonNull ItemBinding third) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.third = third;
    // itemOne through itemThree reuse the first through third bindings instead of binding the
    // views again, so each pair of names always points to the same object and the same views.
    this.itemOne = first;
    this.itemTwo = second;
    this.itemThree = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.three_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeItemsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.first;
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // ItemBinding.bind may throw on its own for ids inside this child, before the next child is
      // checked.
      ItemBinding binding_first = ItemBinding.bind(first);

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      ItemBinding binding_second = ItemBinding.bind(second);

      id = R.id.third;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      ItemBinding binding_third = ItemBinding.bind(third);

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ThreeItemsBinding((LinearLayout) rootView, binding_first, binding_second,
          binding_third);
    }
    // id names the missing child among first, second and third; failures inside a child are thrown
    // by ItemBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
