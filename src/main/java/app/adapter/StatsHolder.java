/*
 * Shows one statistic as a labeled circle: a title, a maximum with its caption, and the current
 * value placed on the circle by a percent.
 */
package app.adapter;

import android.view.ViewGroup;

import app.binding.StatCircleBinding;
import app.list.BindingViewHolder;

import items.StatisticsItem;

final class StatsHolder extends BindingViewHolder {
    StatsHolder(ViewGroup parent) {
        super(StatCircleBinding::inflate, parent);
    }

    void bind(StatisticsItem item) {
        ((StatCircleBinding) binding).valueText.setText(item.getTitle());
        ((StatCircleBinding) binding).circle.setMaxValueTitle(item.getMaxValueTitle());
        ((StatCircleBinding) binding).circle.setMaxValueAndText(1f, item.getMaxValue());
        ((StatCircleBinding) binding).circle.setValueAndText(item.getPercent(), item.getValue());
    }
}
