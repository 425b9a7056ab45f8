/*
 * Shows the review tab of a game. A RecyclerView lists items that ReviewItemFactory builds from
 * the current GameItem and the selected tab filter, and a calendar event view shows team links.
 * The adapter lives for the fragment's whole life, and the factory exists from onCreate on. View
 * references exist only between onViewCreated and onDestroyView. The list is rebuilt when a new
 * game item arrives, when a different tab is selected, and when the stored important-events flag
 * changes, which the fragment learns through the event bus.
 */
package ru.vellanix.apps.khl.screens.game.review;

import com.squareup.otto.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.storage.PreferencesStorage;
import ru.vellanix.apps.khl.utils.EventBus;

import app.feed.items.ListItem;
import app.feed.items.TeamNewsItem;
import app.game.GameItem;
import app.game.GameItemFragment;
import app.game.PreferenceChangedEvent;

public final class ReviewFragment extends GameItemFragment {

    private final ReviewAdapter adapter = new ReviewAdapter();
    private CalendarEventView calendarEventView;
    private boolean hasImportantEvents;
    private RecyclerView recyclerView;
    /**
     * Starts at tab 0; copyWith produces a new state instead of changing this one.
     */
    private ReviewItemFactory.ItemFactoryState selectedFilter = new ReviewItemFactory.ItemFactoryState(0);
    private ReviewItemFactory dataProvider;
    private final ReviewAdapter.ReviewAdapterListener adapterListener = new ReviewAdapter.ReviewAdapterListener() {
        @Override
        public void onSelectorChanged(int position) {
            // Selecting the tab that is already selected does not rebuild the list.
            if (selectedFilter.getSelectedIndex() != position) {
                selectedFilter = selectedFilter.copyWith(position);
                updateEvents(getGameItem());
            }
        }

        @Override
        public void onTeamNewsSelected(TeamNewsItem tn) {
            // subscriptionController is set in onCreate and cleared in onDestroy, after the
            // adapter listener is removed.
            subscriptionController.openNews(tn.getFeedItem());
        }
    };
    private KhlRouter subscriptionController;

    /**
     * A null game item clears the list. dataProvider is created in onCreate, so a non-null item arriving
     * before onCreate fails here.
     */
    private void updateEvents(GameItem gameItem) {
        List<ListItem> items = gameItem == null ? null : dataProvider.getItems(gameItem, selectedFilter);
        adapter.setItems(items);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarEventView = view.findViewById(R.id.calendar_event_cv);
        recyclerView = view.findViewById(R.id.recycler_view_rv);
        // Kept so that later preference events can tell whether the flag really changed.
        hasImportantEvents = PreferencesStorage.getInstance().hasImportantEvents(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new ReviewItemDecoration(view.getContext()));
        int dimension = (int) getResources().getDimension(R.dimen.matchday_item_padding);
        int color = ContextCompat.getColor(getContext(), R.color.recycler_view_background);
        recyclerView.addItemDecoration(new ItemGroupDecoration(dimension, color));
        // Items are set before the adapter is attached, so the first layout already sees them.
        updateEvents(getGameItem());
        recyclerView.setAdapter(adapter);
        calendarEventView.setSubscriptionButtonEnabled(true);
        // The subscription button calls closeGame.
        calendarEventView.setSubscriptionButtonOnClickListener(view1 -> closeGame());
        calendarEventView.bindTeamLinks(getGameItem().event, getGameItem().hasSubscriptions);
    }

    @Override
    protected void onGameItem(GameItem request) {
        updateEvents(request);
        // The view may not exist yet or may have been released in onDestroyView; the list is updated either
        // way because the adapter outlives the view.
        if (calendarEventView != null) {
            calendarEventView.bindTeamLinks(request.event, request.hasSubscriptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.register(this);
        subscriptionController = KhlRouter.getInstance(getActivity());
        dataProvider = new ReviewItemFactory(getContext());
        adapter.setListener(adapterListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Subscribe
    public void onReloadPreferenceChangedEvent(PreferenceChangedEvent event) {
        // getContext is null while the fragment is detached; the event is then ignored.
        if (getContext() != null) {
            boolean newHasImportantEvents = PreferencesStorage.getInstance().hasImportantEvents(getContext());
            if (newHasImportantEvents != hasImportantEvents) {
                hasImportantEvents = newHasImportantEvents;
                updateEvents(getGameItem());
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is cleared first, so no tab or news callback reaches the fragment after
        // this point.
        adapter.setListener(null);
        EventBus.unregister(this);
        subscriptionController = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter unregisters the RecyclerView from it, so the long-lived adapter no
        // longer refers to the destroyed view hierarchy.
        recyclerView.setAdapter(null);
        calendarEventView.setSubscriptionButtonOnClickListener(null);
        calendarEventView = null;
        recyclerView = null;
        super.onDestroyView();
    }
}
