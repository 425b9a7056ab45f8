/*
 * Inflates and binds one statistic cell: a name, plus a StatCircle that receives the item's
 * max-value title, a progress value and two values.
 */
package ru.vellanix.apps.khl.screens.gamer.adapter;

import items.StatItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.widgets.StatCircle;

final class StatItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.circle)
    StatCircle mCircle;

    /**
     * Unlike the club holders, this one is created without a click listener, so stat cells do not
     * report taps.
     */
    static StatItemHolder create(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gamer_stat_item, parent, false);
        return new StatItemHolder(view);
    }

    private StatItemHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    void bind(StatItem statItem) {

        this.mName.setText(statItem.getName());
        this.mCircle.setMaxValueTitle(statItem.getMaxValueTitle());
        // The first argument is always 1f; only the second comes from the item.
        this.mCircle.setProgress(1f, statItem.getValue());
        this.mCircle.setValues(statItem.getFirstValue(), statItem.getSecondValue());
    }
}
