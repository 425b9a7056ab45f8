/*
 * Game tab fragment showing voting, categories and a feed in one or two RecyclerViews, depending
 * on whether the inflated layout has firstRecycler. onCreate builds model and presenter through
 * FunFactory, restores model state from the parent GameFragment and registers the model on the
 * EventBus, and onDestroy undoes these steps in reverse. Presenter start and stop follow onStart
 * and onStop.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.utils.EventBus;

import app.binding.CalendarBinding;
import app.game.GameFragment;
import app.game.GameItem;
import app.game.GameItemFragment;
import app.list.ViewportAttachTracker;

import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import posts.ItemHolder;

public final class FunFragment extends GameItemFragment implements FunView {
    /**
     * Lives as long as the fragment; onViewCreated puts it on secondRecycler and onDestroyView
     * takes it off.
     */
    private final FeedAdapter adapter = new FeedAdapter();
    /**
     * Exists only while a view with firstRecycler is shown.
     */
    private FeedAdapter secondAdapter;
    private CalendarBinding binding;
    private ViewportAttachTracker pager;
    private FunPresenter2 presenter;
    private FunModel model;
    /**
     * FunCallback given to FunFactory; onCreate and onGameItem push game items into it for the
     * model.
     */
    private final FunFragmentRef host = new FunFragmentRef(this);

    /**
     * View binding leaves firstRecycler null in layouts without that view, so this selects
     * two-list or single-list mode for onViewCreated, showItems and onDestroyView.
     */
    private boolean hasSecondRecycler() {
        return binding.firstRecycler != null;
    }

    /**
     * State is kept in the parent's extras under fun_model_state, so it outlasts this fragment
     * instance; with a parent of another type nothing is restored.
     */
    private static void restoreModelState(Fragment fragment, FunModel model) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof GameFragment) {
            model.restoreState(((GameFragment) parentFragment).getExtra("fun_model_state"));
        }
    }

    private static void saveModelState(Fragment fragment, FunModel model) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment instanceof GameFragment) {
            ((GameFragment) parentFragment).putExtra("fun_model_state", model.getState());
        }
    }

    /**
     * One listener serves both adapters and forwards each event to the presenter; onDestroy
     * detaches it from them when it clears the presenter.
     */
    private FeedAdapter.Listener listener = new FeedAdapter.Listener() {
        @Override
        public void onTweetMediaClicked(TweetItemData item, TweetItemData.MediaItem media) {
            presenter.onTweetUpdated(item, media);
        }

        @Override
        public void onItemClicked(FunItem item) {
            presenter.onItemChanged(item);
        }

        @Override
        public void onVkMediaClicked(ItemHolder item, ItemHolder.ItemHolderType selectedType) {
            presenter.onVkUpdated(item, selectedType);
        }

        @Override
        public void onTeamAVote() {
            presenter.onLoadMore();
        }

        @Override
        public void onTeamBVote() {
            presenter.onShowAll();
        }

        @Override
        public void onCategoriesChanged(Set categories) {
            presenter.onCategoriesChanged(categories);
        }
    };

    @Override
    public void setRefreshing(boolean refreshing) {
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Reached through FunView with an Object; anything but a FunPresenter2 throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(@NonNull Object presenter) {
        setPresenter((FunPresenter2) presenter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // presenter.start runs after super.onStart, and stop runs before super.onStop, so the two mirror
        // each other.
        presenter.start();
    }

    @Override
    public void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.calendarEventView.setSubscriptionButtonEnabled(true);
        binding.calendarEventView.setSubscriptionButtonOnClickListener(view1 -> presenter.onSubscribeClick());

        RecyclerView recyclerView;

        setupRecyclerView(binding.secondRecycler);
        recyclerView = binding.secondRecycler;

        adapter.setListener(listener);
        binding.secondRecycler.setAdapter(adapter);

        // In the two-list layout firstRecycler gets secondAdapter and becomes the list the tracker
        // watches; otherwise the tracker stays on secondRecycler.
        if (hasSecondRecycler()) {
            recyclerView = binding.firstRecycler;
            setupRecyclerView(recyclerView);
            secondAdapter = new FeedAdapter();
            secondAdapter.setListener(listener);
            binding.firstRecycler.setAdapter(secondAdapter);
        }

        pager = new ViewportAttachTracker(recyclerView);
        // The footer action is keyed by the PROGRESS view type index and calls presenter.onRetry.
        pager.setFooterAction(new ViewportAttachTracker.ViewTypeAction(FunItemType.PROGRESS.getIndex(), presenter::onRetry));
        pager.attach();

        binding.swipeRefreshLayout.setOnRefreshListener(presenter::onRefresh);
    }

    @Override
    protected void onGameItem(GameItem item) {
        host.store(item);
    }

    @Override
    public void showItems(List items, List items2) {
        // With two lists each adapter gets its own list; with one, items then items2 go into a new
        // list, e.g. 3 and 10 rows give 13.
        if(hasSecondRecycler()){
            adapter.setItems(items);
            secondAdapter.setItems(items2);
        }else {
            List allItems = new ArrayList(items.size() + items2.size());
            allItems.addAll(items);
            allItems.addAll(items2);
            adapter.setItems(allItems);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration(context));
    }

    public void setPresenter(FunPresenter2 funPresenter) {
        presenter = funPresenter;
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game item may be absent here; it then reaches host later through onGameItem.
        GameItem item = getGameItem();
        if(item != null){
            host.store(item);
        }
        // FunFactory calls setPresenter on this fragment, so presenter is set once this returns;
        // onViewCreated relies on that.
        model = FunFactory.create(getActivity(), this, host).getModel();
        restoreModelState(this, model);
        EventBus.register(model);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CalendarBinding.inflate(inflater, container,  false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: unregister first so no event reaches the model while its state is
        // saved and it is dropped.
        EventBus.unregister(model);
        // Saved after unregistering and before the reference is dropped, so the next onCreate can
        // restore it.
        saveModelState(this, model);
        model = null;
        presenter = null;
        adapter.setListener(null);
        if (secondAdapter != null) {
            secondAdapter.setListener(null);
        }
        super.onDestroy();
    }

    /**
     * Releases what is tied to the view while model and adapter live on; binding is null
     * afterwards, so setRefreshing, showItems and showVote must not run until a new view exists.
     */
    @Override
    public void onDestroyView() {
        binding.calendarEventView.setSubscriptionButtonOnClickListener(null);
        if (null != binding.firstRecycler) {
            binding.firstRecycler.setAdapter(null);
            secondAdapter = null;
        }
        binding.secondRecycler.setAdapter(null);
        // The footer action holds presenter.onRetry, so it is cleared before the tracker detaches.
        pager.setFooterAction(null);
        pager.detach();
        pager = null;
        binding.swipeRefreshLayout.setOnRefreshListener(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showVote(Event event, boolean showVote) {
        binding.calendarEventView.bindTeamLinks(event, showVote);
    }
}
