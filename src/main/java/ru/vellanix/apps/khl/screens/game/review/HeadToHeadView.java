/*
 * Shows, under a fixed header title, how many games two teams have played against each other, as a
 * number and a matching quantity string. Only a GameInfo item updates it; other items leave it
 * unchanged.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.model.PairStatistic;
import ru.vellanix.apps.khl.screens.game.GameInfo;
import ru.vellanix.apps.khl.widgets.HeaderView;

public final class HeadToHeadView extends HeaderView {
    @BindView(2131362051)
    protected TextView mCounterRightTextView;
    @BindView(2131362049)
    protected TextView mCounterTextView;

    public HeadToHeadView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setHeaderTitle(2131886317);
        LayoutInflater.from(getContext()).inflate(2131558529, this, true);
        ButterKnife.bind(this);
    }

    private void bindStatistics(GameInfo gameInfo) {
        PairStatistic pairStatistic = gameInfo.event.getPairStatistic();
        // A missing pair statistic counts as zero, so the number shows 0 and the word takes the
        // plural form the locale uses for zero.
        int eventsCount = pairStatistic == null ? 0 : pairStatistic.getEventsCount();
        this.mCounterTextView.setText(String.valueOf(eventsCount));
        this.mCounterRightTextView.setText(formatEventsCount(getContext(), eventsCount));
    }

    private static String formatEventsCount(Context context, int count) {
        // No format arguments are passed, so the string supplies only the word form chosen for
        // count, and the number itself comes from mCounterTextView.
        return context.getResources().getQuantityString(2131755009, count);
    }

    public void bind(Object item) {
        if (item instanceof GameInfo) {
            bindStatistics((GameInfo) item);
        }
    }
}
