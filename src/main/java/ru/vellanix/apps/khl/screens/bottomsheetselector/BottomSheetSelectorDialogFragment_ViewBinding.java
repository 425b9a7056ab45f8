/*
 * Binds the title text and the item list of the bottom sheet selector layout into the fragment's
 * fields, and clears them again on unbind.
 */
package ru.vellanix.apps.khl.screens.bottomsheetselector;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.R;

import butterknife.internal.Utils;

public class BottomSheetSelectorDialogFragment_ViewBinding implements Unbinder {
  private BottomSheetSelectorDialogFragment target;

  public BottomSheetSelectorDialogFragment_ViewBinding(BottomSheetSelectorDialogFragment target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view has a different class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BottomSheetSelectorDialogFragment target = this.target;
    // A second unbind throws before any field changes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
  }
}
