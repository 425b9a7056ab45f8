/*
 * Shows a list of statistics results for the current team filter and reacts to team and filter
 * changes that come from a view model. In onStart it starts the view model and subscribes to three
 * streams. Load results drive the loading, error or content state. The team stream sets the team
 * button image and resets the team cache. The selection stream shows or hides the settings button.
 * onStop clears those subscriptions and stops the view model. Filter choices arrive as a
 * FilterEvent on the event bus, which the fragment listens to from onCreate to onDestroy, and are
 * passed to the view model. Clicks open team selection or build a Settings screen from the latest
 * selection.
 */
package ru.vellanix.apps.khl.screens.statistics;

import com.squareup.otto.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import errors.ErrorMapper;
import events.FilterEvent;
import image.ImageLoader;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.statistics.settings.Settings;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;
import rx.subscriptions.CompositeSubscription;
import subscriptions.ErrorHandler;

import rx.Observable;
import reactive.Task;

public final class StatisticsFragment extends BaseFragment {

    @BindView(R.id.content_view) protected RecyclerView mContentView;

    @BindView(R.id.progress) protected View mProgress;

    @BindView(R.id.error_messenger) protected ErrorMessenger mErrorMessenger;

    @BindView(R.id.team_button) protected SimpleDraweeView mTeamButton;

    @BindView(R.id.settings) protected View mSettingsButton;

    @BindView(R.id.toolbar_layout) protected ToolbarLayout mToolbarLayout;

    private Unbinder unbinder;

    private StatisticsViewModel viewModel;

    /**
     * Each stream keeps its own container, and onStop clears all four rather than disposing them,
     * so the same containers take the new subscriptions on the next onStart.
     */
    private final CompositeSubscription settingsDisposables = new CompositeSubscription();

    private final CompositeSubscription statsDisposables = new CompositeSubscription();

    private final CompositeSubscription teamsDisposables = new CompositeSubscription();

    private final CompositeSubscription filterDisposables = new CompositeSubscription();

    /**
     * The same list and map instances are given to the adapter's constructor below; teamItems is
     * emptied in onDestroyView, and teamCache is cleared when the team set changes and again in
     * onDestroy.
     */
    private List teamItems = new LinkedList<>();

    private Map teamCache = new HashMap<>(50);

    /**
     * Created once with the fragment, so it outlives a destroyed view and is attached again in
     * each onViewCreated.
     */
    private TeamListAdapter adapter = new TeamListAdapter(teamItems, teamCache);

    private KhlRouter navigator;

    private ErrorMapper errorMapper;

    /**
     * Ids of the teams the cache was last kept for; because it starts empty, the first team list
     * that holds any team clears the cache.
     */
    private List currentTeams = Collections.emptyList();

    public StatisticsFragment() {
        A4(true);
    }

    private void setupRecyclerView(RecyclerView recyclerView,
                                   RecyclerView.Adapter adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(f2(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An error wins over data: a non-null error shows the mapped message even if data is present.
     * With no error, null data means still loading, and any list, including an empty one, is shown
     * as content.
     */
    private void handleResult(LoadResult result) {
        final Throwable error = result.getError();
        if (error != null) {
            showError(errorMapper.map(error));
            return;
        }
        final List teams = result.getData();
        if (teams == null) {
            showLoading();
        } else {
            showContent(teams);
        }
    }

    /**
     * A null or an empty item list hides the settings button, since there is nothing to filter;
     * any other list shows it.
     */
    private void updateSettingsButton(TeamSelection filter) {
        if (filter.getItems() == null || filter.getItems().isEmpty()) {
            mSettingsButton.setVisibility(View.GONE);
        } else {
            mSettingsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exactly one team puts its image on the team button, and zero or several fall back to the
     * default icon; for example, teams with ids [4, 9] give two entries, so resetTeamImage runs.
     */
    private void updateTeams(List<Team> teams) {
        if (teams.size() != 1) {
            resetTeamImage();
        } else {
            setTeamImage(teams.get(0).getImage());
        }
        // Collects the ids synchronously: the source is an in-memory list, so toBlocking().first()
        // returns the whole id list without waiting.
        List allTeams = (List) Observable.from(teams)
                .map(Team::getId)
                .toList()
                .toBlocking()
                .first();
        // The cache only holds entries for the current set of teams.
        if (currentTeams.size() != allTeams.size() || !currentTeams.containsAll(allTeams)) {
            // The comparison ignores order: previous ids [5, 7] against new ids [7, 5] have equal
            // size and containsAll holds, so the cache is kept, while [5, 7] against [5, 8] fails
            // containsAll, so the ids are replaced and the cache is emptied.
            currentTeams = allTeams;
            teamCache.clear();
        }
    }

    /**
     * Each subscribe method adds its subscription to its own container so that onStop can drop it;
     * the next onStart subscribes again.
     */
    private void subscribePages() {
        Task disposable = viewModel.observeResults()
                        .subscribe(this::handleResult, ErrorHandler::handle);
        statsDisposables.add(disposable);
    }

    private void subscribeFilter() {
        Task disposable = viewModel.observeSelection()
                .subscribe(this::updateSettingsButton, ErrorHandler::handle);
        filterDisposables.add(disposable);
    }

    private void subscribeTeams() {
        Task disposable = viewModel.observeTeams().subscribe(this::updateTeams, ErrorHandler::handle);
        teamsDisposables.add(disposable);
    }

    /**
     * viewModel::retry is handed to the error view as its retry action; the content goes INVISIBLE
     * rather than GONE, so it keeps its place in the layout while the error shows.
     */
    private void showError(String error) {
        adapter.setItems(Collections.emptyList());
        mErrorMessenger.showError(error, viewModel::retry);
        mContentView.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    /**
     * Empties the adapter so the old results are dropped while the progress view shows.
     */
    private void showLoading() {
        adapter.setItems(Collections.emptyList());
        mErrorMessenger.hide();
        mContentView.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
    }

    private void showContent(List plots) {
        adapter.setItems(plots);
        mErrorMessenger.hide();
        mContentView.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    /**
     * The circle background is set before the load starts; resetTeamImage uses the opposite order,
     * first clearing the image with a null url and then setting the default icon as background.
     */
    private void setTeamImage(String url) {
        mTeamButton.setBackgroundResource(R.drawable.team_circle_bg);
        ImageLoader.loadImage(mTeamButton, url);
    }

    private void resetTeamImage() {
        ImageLoader.loadImage(mTeamButton, null);
        mTeamButton.setBackgroundResource(R.drawable.ic_default_team);
    }

    /**
     * The view model is started before the three streams are subscribed, and onStop clears the
     * subscriptions before stopping it.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewModel.start();
        subscribePages();
        subscribeTeams();
        subscribeFilter();
    }

    /**
     * Clearing settingsDisposables also drops a settings request that has not emitted yet, so no
     * Settings screen is built after the fragment stops.
     */
    @Override
    public void onStop() {
        settingsDisposables.clear();
        statsDisposables.clear();
        teamsDisposables.clear();
        filterDisposables.clear();
        viewModel.stop();
        super.onStop();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    /**
     * The annotated view fields are null until ButterKnife.bind returns, so setupRecyclerView and
     * resetTeamImage must come after it; the team button shows the default icon until the team
     * stream delivers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView(mContentView, adapter);
        resetTeamImage();
    }

    /**
     * The fragment registers on the event bus here rather than in onStart, so a FilterEvent
     * reaches it even while it is stopped, as long as this happens between onCreate and onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsComponent component = StatisticsComponent.build(Z1());
        viewModel = component.getViewModel();
        navigator = component.getNavigator();
        errorMapper = component.getErrorMessageMaker();
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.statistics_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        teamCache.clear();
        navigator = null;
        super.onDestroy();
    }

    /**
     * Receives the selection posted by the Settings screen's apply button and forwards it to the
     * view model.
     */
    @Subscribe
    public void onFilterEvent(FilterEvent event) {
        viewModel.applyFilter(event.getSelectedItems());
    }

    /**
     * first() takes only the current selection, so the subscription ends after one settings screen
     * is built instead of following later changes; every item goes into the Builder, and the
     * current selection becomes its selected set.
     */
    @OnClick(R.id.settings)
    protected void onSettingsButtonClick() {
        Task disposable = viewModel.observeSelection()
                .first()
                .map(teamSelection ->
                        new Settings.Builder(teamSelection.getItems())
                                .setSelectedItems(teamSelection.getSelectedItems())
                                .build()
                )
                .subscribe(settings -> AppUtils.findScreen(f2()).onChildVisibilityChanged(settings, true),
                        ErrorHandler::handle);
        settingsDisposables.add(disposable);
    }

    /**
     * navigator is set in onCreate and nulled in onDestroy, and clicks arrive only while views are
     * bound, which falls inside that span.
     */
    @OnClick(R.id.team_button)
    protected void onTeamButtonClick() {
        navigator.openTeamSelection();
    }

    /**
     * The long-lived adapter is detached before unbinding, which then nulls the bound view fields;
     * teamItems is emptied so the next view starts with no items.
     */
    @Override
    public void onDestroyView() {
        mContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        teamItems.clear();
        mSettingsButton = null;
        super.onDestroyView();
    }
}
