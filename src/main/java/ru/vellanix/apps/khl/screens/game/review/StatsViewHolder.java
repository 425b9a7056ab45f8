/*
 * Shows one statistic as a caption, the two sides' values as text, and two progress bars scaled to
 * the item's maximum. Both bars are activated on a tie; otherwise only the bar for the larger
 * value is activated.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.ViewGroup;

import app.binding.ProgressTextBinding;
import app.feed.items.StatisticalIndicatorItem;
import app.list.BindingViewHolder;

public final class StatsViewHolder extends BindingViewHolder {

    public StatsViewHolder(ViewGroup viewGroup) {
        super(ProgressTextBinding::inflate, viewGroup);
    }

    public void bindStats(StatisticalIndicatorItem item) {
        ((ProgressTextBinding) this.binding).captionText.setText(item.getTitle());

        final int left_score = item.getLeftValue();
        final int right_score = item.getRightValue();

        ((ProgressTextBinding) this.binding).titleText.setText(String.valueOf(left_score));
        ((ProgressTextBinding) this.binding).subtitleText.setText(String.valueOf(right_score));

        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, with max 100 and values 30 and 45, each bar then fills to its own share.
        final int max = item.getMaxValue();

        ((ProgressTextBinding) binding).progressBar.setMax(max);
        ((ProgressTextBinding) binding).secondProgressBar.setMax(max);

        ((ProgressTextBinding) binding).progressBar.setProgress(left_score);
        ((ProgressTextBinding) binding).secondProgressBar.setProgress(right_score);

        ((ProgressTextBinding) binding).progressBar.setActivated(left_score >= right_score);
        ((ProgressTextBinding) binding).secondProgressBar.setActivated(left_score <= right_score);
    }
}
