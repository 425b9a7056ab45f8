/*
 * Presents the game line-up screen: a score header above a vertical list of line-up rows, all fed
 * by one adapter that lives as long as the delegate. The presenter is injected through
 * setPresenter. It receives player taps, long taps and subscription-button taps, which setupViews
 * wires as lambdas that read the presenter field only when a click happens. setupViews calls the
 * superclass setup before it touches mContentView or mScoreView. unbind detaches listeners and the
 * adapter before handing over to the superclass.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.screens.game.lineup.adapter.LineUpAdapter;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import viewdelegate.ViewDelegate;

final class LineUpViewDelegate extends ViewDelegate implements LineUpContract.View {

    @BindView(R.id.score_view)
    protected CalendarEventView mScoreView;
    @BindView(R.id.content_view)
    protected RecyclerView mContentView;
    @BindView(R.id.error_messenger)
    protected ErrorMessenger mErrorMessenger;

    private LineUpContract.Presenter presenter;
    /**
     * Created once with the delegate and reused, so setContentItems only swaps the data; it stays
     * attached to mContentView from setupViews until unbind.
     */
    private final LineUpAdapter adapter = new LineUpAdapter();

    @Override
    public void setPresenter(LineUpContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setContentItems(List items) {
        adapter.setItems(items);
    }

    @Override
    public void showScores(Event event, boolean isEventInProgress) {
        mScoreView.setEvent(event, isEventInProgress);
    }

    @Override
    public void unbind() {
        // Listeners and the adapter are released while mScoreView and mContentView are still set,
        // because the matching binding class nulls these fields when unbinding.
        mScoreView.setSubscriptionButtonOnClickListener(null);
        mContentView.setAdapter(null);
        // Clearing the adapter's listeners drops the lambdas that capture this delegate and,
        // through it, the presenter.
        adapter.setPlayerClickListener(null);
        adapter.setPlayerLongClickListener(null);
        super.unbind();
    }

    @Override
    public void setupViews(View contentView) {
        super.setupViews(contentView);

        final Context context = contentView.getContext();
        // Vertical and not reversed, so rows appear in the order of the list passed to
        // setContentItems.
        mContentView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mContentView.addItemDecoration(new LineUpItemDecoration(context));
        // The divider gets a pixel size from a dimension resource, truncated to int (e.g. 1.5
        // becomes 1), and a color resource; it is added after LineUpItemDecoration.
        mContentView.addItemDecoration(new LineUpDividerDecoration((int) (context.getResources().getDimension(2131165536)),
                ContextCompat.getColor(context, 2131099810)));
        mContentView.setAdapter(adapter);
        // Because the lambda reads the presenter field at click time, a presenter set after
        // setupViews is still the one that gets called.
        adapter.setPlayerClickListener(playerId -> presenter.onPlayerClicked(playerId));
        adapter.setPlayerLongClickListener(playerId -> presenter.onPlayerLongClicked(playerId));

        mScoreView.setSubscriptionButtonEnabled(true);
        mScoreView.setSubscriptionButtonOnClickListener(v -> presenter.onSubscriptionButtonClicked());

    }

}
