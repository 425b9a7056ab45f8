/*
 * Shows a game's fun tab: a score header, one or two lists of fun items, pull-to-refresh and
 * endless loading, all driven by a GameFunPresenter. The presenter must be set through
 * bindPresenter or setPresenter before onCreateView, which binds method references to it; adapter
 * callbacks, refresh, retry and the subscription button all forward to it. Items arrive through
 * showItems and are either split across both lists or joined into one, depending on whether the
 * layout has the second list. A FunModelState is built in j3, registered on EventBus, and saved to
 * and restored from the "fun_model_state" extra of an AppGameFragment.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import scrolling.EndlessScrollHelper;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.calendar.CalendarEventView;
import ru.vellanix.apps.khl.screens.game.AppGameFragment;
import ru.vellanix.apps.khl.screens.game.GameInfo;
import ru.vellanix.apps.khl.utils.EventBus;

import interactive.Poll;
import interactive.Quiz;

import fragments.BaseGameTabFragment;

public final class GameFunFragment extends BaseGameTabFragment implements GameFunView {

    @BindView(R.id.view_score)
    protected CalendarEventView mScoreView;

    @BindView(R.id.rv_main_content)
    protected RecyclerView mMainContentView;

    @Nullable
    @BindView(R.id.rv_ext_content)
    protected RecyclerView mExtContentView;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;
    private GameFunPresenter presenter;
    private FunModelState funModelState;
    private EndlessScrollHelper loadingController;
    /**
     * Created once with the fragment, so it outlives each view; its listener is set in
     * onCreateView and removed in o3.
     */
    private final FunAdapter mainAdapter = new FunAdapter();
    /**
     * Exists only when the layout has the second list; it is null otherwise and after q3.
     */
    private FunAdapter extAdapter;
    private final GameFunController gameController = new GameFunController(this);

    /**
     * Forwards every adapter event to presenter, reading the field at call time, so presenter must
     * stay non-null until o3 detaches this listener from the adapters.
     */
    private FunAdapter.Listener adapterListener = new FunAdapter.Listener() {
        @Override
        public void onItemClick(final FunEvent event) {
            presenter.onItemClick(event);
        }

        @Override
        public void onCollapseClick() {
            presenter.collapse();
        }

        @Override
        public void onFiltersChanged(final Set items) {
            presenter.setFilters(items);
        }

        @Override
        public void onLoadMore() {
            presenter.loadMore();
        }

        @Override
        public void onQuizAnswer(final Quiz quiz, final Quiz.Choice choice) {
            presenter.answerQuiz(quiz, choice);
        }

        @Override
        public void onVote(final Poll poll, final Poll.Choice choice) {
            presenter.vote(poll, choice);
        }
    };

    // Второй список есть не во всех разметках
    private boolean hasExtContent() {
        // The field is bound as optional, and it is null again after q3 unbinds the views.
        return mExtContentView != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_game_fun, container, false);
        unbinder = ButterKnife.bind(this, view);
        mScoreView.setSubscriptionButtonEnabled(true);
        // The lambda reads presenter on each click, not when it is set here.
        mScoreView.setSubscriptionButtonOnClickListener(($) -> presenter.onSubscriptionClick());
        setupRecyclerView(mMainContentView);

        mainAdapter.setListener(adapterListener);
        mMainContentView.setAdapter(mainAdapter);
        // Endless loading follows the main list unless a second list exists.
        RecyclerView recyclerViewForScroll = mMainContentView;

        if (hasExtContent()) {
            // With two lists, endless loading watches the second list instead of the main one.
            recyclerViewForScroll = mExtContentView;
            setupRecyclerView(mExtContentView);
            extAdapter = new FunAdapter();
            extAdapter.setListener(adapterListener);
            mExtContentView.setAdapter(extAdapter);
        }

        loadingController = new EndlessScrollHelper(recyclerViewForScroll);
        // presenter::retry is evaluated here: it throws NullPointerException if presenter is still
        // null, and it keeps calling this presenter even if setPresenter swaps it later. The
        // refresh listener below behaves the same way.
        loadingController.setConfig(new EndlessScrollHelper.Config(LoadingState.PROGRESS.getValue(), presenter::retry));
        loadingController.start();
        mSwipeRefreshLayout.setOnRefreshListener(presenter::onRefresh);

        return view;
    }

    private void setupRecyclerView(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        // Vertical and not reversed; each list also gets its own FunItemDecoration through n().
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.n(new FunItemDecoration(context));
    }

    @Override
    public void j3(final Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        final GameInfo gameInfo = getGameInfo();
        // The controller only gets a game here when getGameInfo returns one; later changes come
        // through onGameInfoChanged.
        if (gameInfo != null) {
            gameController.setGame(gameInfo);
        }
        // The controller is given the game before it reaches the factory. State is restored before
        // EventBus registration, so events only reach an already restored model.
        funModelState = FunModelStateFactory.create(Z1(), this, gameController).build();
        restoreFunState(this, funModelState);
        EventBus.register(funModelState);
    }

    @Override
    public void bindPresenter(final Object model) {
        setPresenter((GameFunPresenter) model);
    }

    @Override
    protected void onGameInfoChanged(final GameInfo gameInfo) {
        gameController.setGame(gameInfo);
    }

    @Override
    public void G3() {
        super.G3();
        // Paired with H3, which stops the presenter before calling super.
        presenter.start();
    }

    @Override
    public void q3() {
        // Listeners and adapters are cleared while the views are still bound, because unbind below
        // sets every view field to null.
        mScoreView.setSubscriptionButtonOnClickListener(null);
        if (mExtContentView != null) {
            mExtContentView.setAdapter(null);
            extAdapter = null;
        }
        mMainContentView.setAdapter(null);
        // The config holding presenter::retry is dropped before the helper is stopped and
        // discarded; onCreateView builds a new one.
        loadingController.setConfig(null);
        loadingController.stop();
        loadingController = null;
        mSwipeRefreshLayout.setOnRefreshListener(null);
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }

    @Override
    public void H3() {
        presenter.stop();
        super.H3();
    }

    @Override
    public void o3() {
        // Unregistered before saving, so no event changes the state while it is written out.
        EventBus.unregister(funModelState);
        saveFunState(this, funModelState);
        funModelState = null;
        presenter = null;
        if (mainAdapter != null) {
            // Detaching both adapters here keeps their callbacks from reaching the presenter that
            // was just nulled.
            mainAdapter.setListener(null);
        }
        if (extAdapter != null) {
            extAdapter.setListener(null);
        }
        super.o3();
    }

    @Override
    public void showEvent(final Event event, final boolean noConnection) {
        mScoreView.setEvent(event, noConnection);
    }

    @Override
    public void showItems(final List mainItems, final List extItems) {
        // With two lists each adapter gets its own items; otherwise both go into the main list,
        // main first. For example, 3 main and 2 extra items become one list of 5 with the extra
        // items at positions 3 and 4.
        if (hasExtContent()) {
            mainAdapter.setItems(mainItems);
            extAdapter.setItems(extItems);
        } else {
            final List joinedItems = new ArrayList<>(mainItems.size() + extItems.size());
            joinedItems.addAll(mainItems);
            joinedItems.addAll(extItems);
            mainAdapter.setItems(joinedItems);
        }
    }

    @Override
    public void showRefreshing(final boolean loading) {
        mSwipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void showMessage(final String message) {
        Toast.makeText(f2(), message, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("WeakerAccess")
    public void setPresenter(GameFunPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The state is kept only when t2() returns an AppGameFragment; otherwise nothing is saved.
     * restoreFunState reads the same key.
     */
    private static void saveFunState(final Fragment fragment, final FunModelState funModelState) {
        final Fragment parent = fragment.t2();
        if (parent instanceof AppGameFragment) {
            final AppGameFragment gameFragment = (AppGameFragment) parent;
            gameFragment.setExtra("fun_model_state", funModelState.getState());
        }
    }

    private static void restoreFunState(final Fragment fragment, final FunModelState funModelState) {
        final Fragment parent = fragment.t2();
        if (parent instanceof AppGameFragment) {
            final AppGameFragment gameFragment = (AppGameFragment) parent;
            funModelState.restoreState(gameFragment.getExtra("fun_model_state"));
        }
    }
}
