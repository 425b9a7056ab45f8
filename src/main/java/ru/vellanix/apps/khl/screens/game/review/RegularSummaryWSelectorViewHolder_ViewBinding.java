/*
 * Fills the header, table and tab fields of RegularSummaryWSelectorViewHolder from its item view
 * and clears them on unbind. Each lookup both requires the id and checks the type. A layout
 * without a ChampionshipView or TabLayout at those ids therefore fails when the binding is built,
 * not later in bind.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public final class RegularSummaryWSelectorViewHolder_ViewBinding implements Unbinder {
   private RegularSummaryWSelectorViewHolder target;

   public RegularSummaryWSelectorViewHolder_ViewBinding(RegularSummaryWSelectorViewHolder target, View source) {
      this.target = target;

      target.mHeader = Utils.findRequiredViewAsType(source, 2131362242, "field 'mHeader'", TextView.class);
      target.mTableView = Utils.findRequiredViewAsType(source, 2131362779, "field 'mTableView'", ChampionshipView.class);
      target.mTabs = Utils.findRequiredViewAsType(source, 2131362781, "field 'mTabs'", TabLayout.class);
   }

   @Override
   public void unbind() {
      RegularSummaryWSelectorViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mHeader = null;
      target.mTableView = null;
      target.mTabs = null;
   }
}
