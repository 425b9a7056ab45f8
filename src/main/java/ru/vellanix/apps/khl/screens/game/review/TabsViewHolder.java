/*
 * A list row with a short standings table, a title and a tab strip for choosing between selectors.
 * bind fills the table around the target team, sets the title and matches the tabs to the item's
 * titles. It then selects the item's current tab. The updating flag is set for the whole bind, so
 * the tab changes it makes do not reach the callback. Only selections made by the user report the
 * new position.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import app.binding.ChampionshipTabsBinding;
import app.feed.items.RegularSummaryWSelectorItem;
import app.list.BindingViewHolder;

final class TabsViewHolder extends BindingViewHolder {

    /**
     * While this is true, tab selection events are ignored. That covers both the select() in bind
     * and the automatic selection that TabLayout can make when the first tab is added.
     */
    private boolean updating = false;

    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (!updating) {
                callback.onTabSelected(((ChampionshipTabsBinding) binding).tabLayout.getSelectedTabPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private TabSelectionListener callback;

    interface TabSelectionListener {
        void onTabSelected(int position);
    }

    public TabsViewHolder(ViewGroup parent, TabSelectionListener callback) {
        super(ChampionshipTabsBinding::inflate, parent);
        this.callback = callback;
        ((ChampionshipTabsBinding) binding).tabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * Adds or removes tabs so that the count matches items.length. On removal it takes indices
     * -delta - 1 down to 0. For example, 5 tabs and 3 titles remove index 1 and then index 0.
     * Every remaining tab is then relabelled by the loop below.
     */
    private void setTabs(String[] items) {
        final int nViews = ((ChampionshipTabsBinding) binding).tabLayout.getTabCount();
        int delta = items.length - nViews;
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                ((ChampionshipTabsBinding) binding).tabLayout.addTab(((ChampionshipTabsBinding) binding).tabLayout.newTab());
            }
        } else if (delta < 0) {
            for (int i = delta; i < 0; i++) {
                ((ChampionshipTabsBinding) binding).tabLayout.removeTabAt(-i - 1);
            }
        }
        for (int i = 0; i < items.length; i++) {
            ((ChampionshipTabsBinding) binding).tabLayout.getTabAt(i).setText(items[i]);
        }
    }

    public void bind(RegularSummaryWSelectorItem item) {
        updating = true;
        ((ChampionshipTabsBinding) binding).championshipView.bindTop(item.getTable(), item.getTargetTeamId());
        ((ChampionshipTabsBinding) binding).titleText.setText(item.getTitleResId());
        setTabs(item.getSelectorItemsTitles());
        ((ChampionshipTabsBinding) binding).tabLayout.getTabAt(item.getSelectorIndex()).select();
        updating = false;
    }
}
