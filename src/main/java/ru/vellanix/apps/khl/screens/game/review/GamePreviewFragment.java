/*
 * Shows a game preview: a score header above a RecyclerView whose items GamePreviewContentBuilder
 * builds from the current GameInfo and the selected filter. The override j3 registers on EventBus,
 * gets a router and the builder, and attaches the adapter listener. onCreateView binds views, adds
 * decorations, fills and attaches the adapter, and wires the subscription button. q3 detaches the
 * adapter and unbinds the views, and o3 drops the listener, the bus registration and the router.
 * Item clicks run the item's action through the router, and choosing a different filter id
 * rebuilds the list.
 */
package ru.vellanix.apps.khl.screens.game.review;

import I4.h_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import content.ContentItem;

import gamescreen.BaseGameFragment;
import gamescreen.ReloadPreferenceChangedEvent;

import java.util.List;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.screens.game.GameInfo;
import ru.vellanix.apps.khl.storage.PreferencesStorage;
import ru.vellanix.apps.khl.utils.EventBus;

public final class GamePreviewFragment extends BaseGameFragment {
    @BindView(2131362602)
    protected RecyclerView mContentView;
    @BindView(2131362222)
    protected CalendarEventView mScoreView;
    private Unbinder unbinder;
    private KhlRouter subscriber;
    /**
     * One adapter lives as long as the fragment. Each new view reattaches it, and q3 detaches it
     * so the old RecyclerView is released.
     */
    private final GamePreviewAdapter adapter = new GamePreviewAdapter();
    /**
     * This holds the last value read from PreferencesStorage. Reload events compare against it, so
     * the list is rebuilt only when the stored value differs.
     */
    private boolean hasImportantEvents;
    private GamePreviewContentBuilder contentBuilder;
    /**
     * This is replaced as a whole through withSelectedId when a filter is chosen, and
     * updateContent passes the current value to the builder.
     */
    private GamePreviewContentBuilder.Filter filter;
    private final GamePreviewAdapter.Listener listener;

    public GamePreviewFragment() {
        filter = new GamePreviewContentBuilder.Filter(0);
        listener = new GamePreviewAdapter.Listener() {
            @Override
            public void onItemClick(ContentItem item) {
                GamePreviewFragment.this.subscriber.execute(item.getAction());
            }

            @Override
            public void onFilterSelected(int itemId) {
                // Choosing the id that is already selected does nothing. For example, with id 2
                // selected, choosing 2 is ignored, while choosing 5 stores a filter for 5 and
                // rebuilds the list.
                if (GamePreviewFragment.this.filter.getSelectedId() != itemId) {
                    GamePreviewFragment gamePreviewFragment = GamePreviewFragment.this;
                    gamePreviewFragment.filter = gamePreviewFragment.filter.withSelectedId(itemId);
                    GamePreviewFragment gamePreviewFragment2 = GamePreviewFragment.this;
                    gamePreviewFragment2.updateContent(gamePreviewFragment2.getGameInfo());
                }
            }
        };
    }

    /**
     * A null GameInfo gives the adapter a null list without calling the builder. For any other
     * GameInfo, contentBuilder must already be set.
     */
    private void updateContent(GameInfo gameInfo) {
        List content;
        if (gameInfo == null) {
            content = null;
        } else {
            content = this.contentBuilder.build(gameInfo, this.filter);
        }
        this.adapter.setItems(content);
    }

    @Override
    protected void onGameInfoChanged(GameInfo item) {
        updateContent(item);
        // The header view exists only while the fragment has a bound view, so it is updated only
        // when non-null. The list is refreshed regardless, because the adapter outlives the view.
        CalendarEventView calendarEventView = this.mScoreView;
        if (calendarEventView != null) {
            calendarEventView.setData(item.event, item.subscription);
        }
    }

    @Override
    public void j3(Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        // This registration pairs with the unregister in o3.
        EventBus.register(this);
        this.subscriber = KhlRouter.getInstance(Z1());
        this.contentBuilder = new GamePreviewContentBuilder(f2());
        this.adapter.setListener(this.listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558542, container, false);
        // The Unbinder is kept so q3 can release the bound view fields.
        this.unbinder = ButterKnife.bind(this, view);
        // A snapshot is taken each time views are created, and later reload events compare against
        // it.
        this.hasImportantEvents = PreferencesStorage.getInstance().hasImportantEvents(f2());
        this.mContentView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.VERTICAL, false));
        this.mContentView.n(new PreviewItemDecoration(inflater.getContext()));
        RecyclerView recyclerView = this.mContentView;
        recyclerView.n(new FiltersArguments((int) A2().getDimension(2131165536), ContextCompat.getColor(f2(), 2131099810)));
        // Items are set before the adapter is attached, so the list starts with the current
        // content.
        updateContent(getGameInfo());
        this.mContentView.setAdapter(this.adapter);
        this.mScoreView.setSubscriptionButtonEnabled(true);
        this.mScoreView.setSubscriptionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscriptionButtonClick();
            }
        });
        this.mScoreView.setData(getGameInfo().event, getGameInfo().subscription);
        return view;
    }

    @Override
    public void o3() {
        // Clearing the adapter listener first stops clicks from reaching this fragment after the
        // router reference is dropped.
        this.adapter.setListener(null);
        EventBus.unregister(this);
        this.subscriber = null;
        super.o3();
    }

    @h_2
    public void onReloadPreferenceChangedEvent(ReloadPreferenceChangedEvent event) {
        boolean hasImportantEvents;
        // When f2() is non-null and the stored value has changed, for example from false to true,
        // the new value is kept and the list is rebuilt. An unchanged value leaves the list alone.
        if (f2() != null && (hasImportantEvents = PreferencesStorage.getInstance().hasImportantEvents(f2())) != this.hasImportantEvents) {
            this.hasImportantEvents = hasImportantEvents;
            updateContent(getGameInfo());
        }
    }

    @Override
    public void q3() {
        // The adapter and the subscription listener are detached before unbinding, so neither
        // keeps a reference to the old view hierarchy.
        this.mContentView.setAdapter(null);
        this.mScoreView.setSubscriptionButtonOnClickListener(null);
        this.unbinder.unbind();
        this.unbinder = null;
        super.q3();
    }
}
