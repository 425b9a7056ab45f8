/*
 * Assigns the clubs list field and wires the check-all button to ClubsHolder.checkAll through
 * DebouncingOnClickListener, passing the clicked view. unbind removes that listener, clears the
 * field and throws IllegalStateException on a second call.
 */
package ru.vellanix.apps.khl.screens.filters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.vellanix.apps.khl.R;

import butterknife.internal.DebouncingOnClickListener;

public class ClubsHolder_ViewBinding implements Unbinder {
  private ClubsHolder target;

  private View view2131361996;

  public ClubsHolder_ViewBinding(final ClubsHolder target, View source) {
    this.target = target;

    target.mClubsContentView = Utils.findRequiredViewAsType(source, R.id.clubs_content, "field 'mClubsContentView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.check_all, "method 'checkAll'");
    view2131361996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAll(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClubsContentView = null;

    view2131361996.setOnClickListener(null);
    view2131361996 = null;
  }
}
