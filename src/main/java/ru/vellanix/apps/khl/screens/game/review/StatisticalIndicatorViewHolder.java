/*
 * Shows one statistic as a list row: a title, each side's number, and two progress bars scaled
 * against a common maximum, with the leading side's bar marked activated.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import gamereview.IndicatorModel;

public final class StatisticalIndicatorViewHolder extends RecyclerView.ViewHolder {
    @BindView(2131362848)
    protected TextView mTitle;
    @BindView(2131362317)
    protected TextView mLeftValue;
    @BindView(2131362629)
    protected TextView mRightValue;
    @BindView(2131362309)
    protected ProgressBar mLeftProgress;
    @BindView(2131362620)
    protected ProgressBar mRightProgress;


    public StatisticalIndicatorViewHolder(ViewGroup parent) {
        super(createView(parent));

        ButterKnife.bind(this, this.itemView);
    }

    private static View createView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the list itself.
        return LayoutInflater.from(parent.getContext()).inflate(2131558550, parent, false);
    }

    public void bind(IndicatorModel model) {
        mTitle.setText(model.getTitle());
        final int leftValue = model.getLeftValue();
        final int rightValue = model.getRightValue();

        mLeftValue.setText(String.valueOf(leftValue));
        mRightValue.setText(String.valueOf(rightValue));

        // The maximum is set before the progress because ProgressBar clamps progress to its
        // current max. Otherwise a holder last bound with max 2 would cut a new value of 5 out of
        // 10 down to 2.
        final int maxProgress = model.getMaxValue();
        mLeftProgress.setMax(maxProgress);
        mRightProgress.setMax(maxProgress);

        mLeftProgress.setProgress(leftValue);
        mRightProgress.setProgress(rightValue);

        // A tie activates both bars: 4 and 4 mark both, while 3 and 5 mark only the right one.
        mLeftProgress.setActivated(leftValue >= rightValue);
        mRightProgress.setActivated(leftValue <= rightValue);
    }
}
