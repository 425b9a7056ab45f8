/*
 * Android view for the line-up screen. bind finds the event header and list in an inflated layout
 * and gives the list a vertical layout manager, spacing and divider decorations, and the adapter.
 * It also forwards clicks to the presenter. unbind detaches the listeners and the adapter and
 * drops the view references. The adapter object lives as long as this view object, across bind and
 * unbind.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lineup.LineUpAdapter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;

final class LineUpViewImpl implements LineUpView {

    /**
     * Set through setPresenter before clicks arrive; the listeners read it at click time.
     */
    private LineUpPresenterContract presenter;

    private RecyclerView lineUpList;

    private CalendarEventView eventView;

    private final LineUpAdapter adapter = new LineUpAdapter();

    /**
     * Throws ClassCastException when given anything other than a LineUpPresenterContract.
     */
    public void attachPresenter(Object presenter) {
        setPresenter((LineUpPresenterContract) presenter);
    }

    public void setPresenter(LineUpPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLineUp(List items) {
        adapter.setItems(items);
    }

    @Override
    public void bindEvent(Event event, boolean hasSubscriptions) {
        eventView.bindTeamLinks(event, hasSubscriptions);
    }

    /**
     * Must follow bind; called first, it fails on the null eventView.
     */
    public void unbind() {
        eventView.setSubscriptionButtonOnClickListener(null);
        lineUpList.setAdapter(null);
        adapter.setClickListener(null);
        adapter.setLongClickListener(null);
        eventView = null;
        lineUpList = null;
    }

    public void bind(View itemView) {
        eventView = itemView.findViewById(R.id.team_link_event_view);
        lineUpList = itemView.findViewById(R.id.game_line_up_list);
        Context context = itemView.getContext();
        // Decoration offsets add up: a player-pair row is indented by the padding plus the divider
        // inset, and the divider bars fill that inner inset.
        lineUpList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        lineUpList.addItemDecoration(new LineUpSpacingDecoration(context));
        int divider_item_left_padding = (int) context.getResources().getDimension(R.dimen.game_line_up_divider_item_left_padding);
        int color = ContextCompat.getColor(context, R.color.calendar_event_tabs_divider);
        lineUpList.addItemDecoration(new LineUpDividerDecoration(divider_item_left_padding, color));
        lineUpList.setAdapter(adapter);
        // The value reported by the adapter is passed on unchanged as the player id.
        adapter.setClickListener(position -> presenter.onPlayerClick(position));

        adapter.setLongClickListener(position -> presenter.onPlayerLongClick(position));

        // Subscription clicks go to the presenter, which asks the model to refresh.
        eventView.setSubscriptionButtonEnabled(true);
        eventView.setSubscriptionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LineUpViewImpl.this.presenter.onSubscriptionClick();
            }
        });
    }

}
