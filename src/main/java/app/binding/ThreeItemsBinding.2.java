package app.binding;

import android.view.View;

import i0.a_2;
import i0.b_2;

/**
 * Groups three item views under one untyped root, each bound as an ItemBinding.
 */
public final class ThreeItemsBinding implements a_2 {
  private final View rootView;

  public final ItemBinding itemOne;

  public final ItemBinding itemTwo;

  public final ItemBinding itemThree;

  private ThreeItemsBinding(View rootView, ItemBinding itemOne,
      ItemBinding itemTwo, ItemBinding itemThree) {
    this.rootView = rootView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
  }

  @Override
  public View a() {
    return rootView;
  }

  public static ThreeItemsBinding bind(View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = 2131362287;
      View itemOne = b_2.a(rootView, id);
      if (itemOne == null) {
        break missingId;
      }
      // ItemBinding.bind runs before the next item is looked up, so a child missing inside the
      // first item throws from there with that child's id, even if later items are absent too.
      ItemBinding binding_itemOne = ItemBinding.bind(itemOne);

      id = 2131362288;
      View itemTwo = b_2.a(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }
      ItemBinding binding_itemTwo = ItemBinding.bind(itemTwo);

      id = 2131362289;
      View itemThree = b_2.a(rootView, id);
      if (itemThree == null) {
        break missingId;
      }
      ItemBinding binding_itemThree = ItemBinding.bind(itemThree);

      // All three items share ItemBinding's inner ids; they are told apart only by their container
      // ids.
      return new ThreeItemsBinding(rootView, binding_itemOne, binding_itemTwo, binding_itemThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
