package ru.vellanix.apps.khl.screens.game.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import gamereview.SummaryModel;

final class RegularSummaryWSelectorViewHolder extends RecyclerView.ViewHolder {
   @BindView(2131362242)
   TextView mHeader;

   @BindView(2131362779)
   ChampionshipView mTableView;

   @BindView(2131362781)
   TabLayout mTabs;

   // set while binding so that programmatic tab changes are not reported
   private boolean updating = false;

   interface TabSelectionListener {
      void onSelected(int index);
   }

   private TabSelectionListener listener;

   public RegularSummaryWSelectorViewHolder(ViewGroup parent, TabSelectionListener listener) {
      super(createItemView(parent));
      ButterKnife.bind(this, this.itemView);
      this.listener = listener;

      mTabs.addOnTabSelectedListener(tabSelectedListener);
   }

   /**
    * Grows or shrinks the tab set to texts.length, then titles every tab. When shrinking, removeTabAt
    * receives -delta-1 down to 0: with 5 tabs and 3 texts it gets 1, then 0.
    */
   private void updateTabs(String[] texts) {
      final int tabCount = mTabs.getTabCount();
      final int texsCount = texts.length;
      final int delta = texsCount - tabCount;
      if (delta > 0) {
         for (int i = 0; i < delta; i++) {
            final TabLayout.Tab tab = mTabs.newTab();
            mTabs.addTab(tab);
         }
      } else if (delta < 0) {
         for (int i = delta; i < 0; i++) {
            mTabs.removeTabAt(-i-1);
         }
      }

      // Needs a tab at every index below texts.length, or getTabAt returns null here.
      for (int i = 0; i < texsCount; i++) {
         mTabs
            .getTabAt(i)
            .setText(texts[i]);
      }
   }

   private static View createItemView(ViewGroup parent) {
      return LayoutInflater
         .from(parent.getContext())
         .inflate(2131558545, parent, false);
   }

   public void bind(SummaryModel mode) {
      // Stays raised for the whole bind, so that selecting the model's tab through select does not
      // reach listener. The model's index must be below the tab count.
      updating = true;

      mTableView.setData(mode.getTable(), mode.getTableOptions());

      mHeader.setText(mode.getHeader());

      final String[] tabTexts = mode.getTabTitles();
      updateTabs(tabTexts);
      mTabs.getTabAt(mode.getSelectedTabIndex()).select();

      updating = false;
   }

   private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
         // do nothing
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
         if (!updating) {
            // Reports the layout's current selected position, not a position taken from tab.
            listener.onSelected(mTabs.getSelectedTabPosition());
         }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
         // do nothing
      }
   };
}
