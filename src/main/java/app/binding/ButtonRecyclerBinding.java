/*
 * Wraps an already inflated view tree whose root is a LinearLayout, resolving a Button and a
 * RecyclerView from it once so callers reach them as final fields instead of repeated id lookups.
 * The class offers only bind, so the caller inflates the layout itself.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.vellanix.apps.khl.R;

/**
 * View binding for a layout with a {@link LinearLayout} root holding a button and a
 * {@link RecyclerView}.
 */
public final class ButtonRecyclerBinding implements ViewBinding {
  private final LinearLayout root;

  public final Button actionButton;

  public final RecyclerView itemList;

  private ButtonRecyclerBinding(LinearLayout root, Button actionButton, RecyclerView itemList) {
    this.root = root;
    this.actionButton = actionButton;
    this.itemList = itemList;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Fails fast: the first id not found throws NullPointerException naming that id's resource, and
   * the later id is not checked. A root that is not a LinearLayout, or a child of another class,
   * fails with ClassCastException instead.
   */
  public static ButtonRecyclerBinding bind(View root) {
    Button actionButton = (Button) ViewBindings.findChildViewById(root, R.id.action_button);
    if (actionButton == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.action_button)));
    RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.item_list);
    if (itemList == null) throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.item_list)));
    return new ButtonRecyclerBinding((LinearLayout) root,
        actionButton, itemList);
  }

}
