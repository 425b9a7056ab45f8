/*
 * A titled block that shows how many head-to-head events the two teams have had, as a number plus
 * a plural-form label. bind accepts only a GameItem and ignores other data.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.game.GameItem;

import android.content.Context;
import android.widget.TextView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.PairStatistic;
import ru.vellanix.apps.khl.widgets.TitledLinearLayout;

public final class PairStatisticView extends TitledLinearLayout {

    private final TextView countView;
    private final TextView labelView;

    public PairStatisticView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_pair_statistic, this);
        this.countView = findViewById(R.id.count_view);
        this.labelView = findViewById(R.id.label_view);
        initialize();
    }

    private void initialize() {
        setHeaderTitle(R.string.stats_head_to_head_title);
    }

    private void bindMatch(GameItem gameItem) {
        final PairStatistic pairStatistic = gameItem.event.getPairStatistic();
        // A missing statistic is shown as 0 rather than leaving the previous text.
        int n = pairStatistic == null ? 0 : pairStatistic.getEventsCount();
        countView.setText(String.valueOf(n));
        labelView.setText(formatCount(getContext(), n));
    }

    /**
     * getQuantityString picks the plural form that matches n under the current locale's rules. The
     * number itself is shown separately in countView.
     */
    private static String formatCount(Context ctx, int n) {
        return ctx.getResources().getQuantityString(R.plurals.stats_head_to_head_count, n);
    }

    public void bind(Object data) {
        if (data instanceof GameItem) {
            bindMatch((GameItem) data);
        }
    }

}
