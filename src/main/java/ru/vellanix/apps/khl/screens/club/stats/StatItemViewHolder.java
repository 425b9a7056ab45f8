/*
 * Holds one statistic cell: the title goes into the value text, and the circle takes the value and
 * its maximum from the same StatItem.
 */
package ru.vellanix.apps.khl.screens.club.stats;

import android.view.ViewGroup;

import app.binding.StatCircleBinding;
import app.list.BindingViewHolder;

import ru.vellanix.apps.khl.model.StatItem;

class StatItemViewHolder extends BindingViewHolder<StatCircleBinding> {
    StatItemViewHolder(ViewGroup parent) {
        super(StatCircleBinding::inflate, parent);
    }

    void bindStat(StatItem statItem) {
        binding.valueText.setText(statItem.getTitle());
        binding.circle.setValue(statItem.getVal());
        binding.circle.setMaxValue(statItem.getMax());
    }
}
