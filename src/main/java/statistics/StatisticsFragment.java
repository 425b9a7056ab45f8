/*
 * Hosts the leaders statistics screen: a list of nomination rows under a toolbar with a team logo
 * and a filter icon. onCreate gets the repository, router and error mapper and registers for
 * filter events. onStart starts the repository and subscribes to statistics, teams and nomination
 * selection, and onStop disposes those subscriptions before stopping it. Statistics results switch
 * the screen between error, loading and content; the team list picks the logo and resets saved
 * pages, and the nomination list shows or hides the filter icon.
 */
package statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.binding.ImageTitleBinding;
import app.binding.ListScreenBinding2;

import errors.ErrorMapper;

import image.ImageLoader;

import ru.vellanix.apps.khl.router.KhlRouter;

import rx.ObservableUtils;
import rx.SerialSubscription;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.LeadersNomination;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.EventBus;

import ui.selection.ItemSelectionFragment;

import rx.Observable;

public final class StatisticsFragment extends ToolbarFragment {

    private KhlRouter router;
    private LeadersRepository repository;
    private ErrorMapper errorMapper;
    private ListScreenBinding2 binding;
    private ImageTitleBinding headerBinding;
    /**
     * One holder per stream, so onStop can dispose each separately and a new subscribe replaces
     * the old one.
     */
    private final SerialSubscription clickSubscriptions = new SerialSubscription();
    private final SerialSubscription loadSubscriptions = new SerialSubscription();
    private final SerialSubscription teamsSubscriptions = new SerialSubscription();
    private final SerialSubscription selectionSubscriptions = new SerialSubscription();

    /**
     * This field is the card pool, not a team list; the parameter of the same name in
     * onTeamsLoaded shadows it. As a LinkedList it makes taking the first card cheap.
     */
    private List teams = new LinkedList();
    // Selected pager page per nomination name.
    private Map savedPages = new HashMap(50);
    /**
     * teams is handed over as the card pool shared by all pagers. onDestroyView clears it.
     */
    private NominationAdapter nominationAdapter = new NominationAdapter(this.teams, this.savedPages);
    /**
     * Starts empty, so the first team list with any team counts as a change.
     */
    private List selectedTeamIds = Collections.EMPTY_LIST;

    public StatisticsFragment() {
        setHasOptionsMenu(true);
    }

    private void setupList(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void handleResult(LoadResult leaders) {
        Throwable e = leaders.getError();
        if (e != null) {
            showError(errorMapper.map(e));
        } else if (leaders.getData() == null) {
            showEmpty();
        } else {
            showContent(leaders.getData());
        }
    }

    private void updateFilterVisibility(Nominations filter) {
        if (filter.getAllNominations() == null || filter.getAllNominations().isEmpty()) {
            headerBinding.iconImage.setVisibility(View.GONE);
        } else {
            headerBinding.iconImage.setVisibility(View.VISIBLE);
        }
    }

    private void onTeamsLoaded(List<Team> teams) {
        // Exactly one selected team shows its logo; none or several show the default picture.
        if (teams.size() != 1) {
            showDefaultLogo();
        } else {
            Team team = teams.get(0);
            String image = team.getImage();
            showTeamLogo(image);
        }
        // Observable.from over a list emits synchronously, so the blocking call returns at once.
        List<Integer> newTeamIds = Observable.from(teams).map(Team::getId).toList().toBlocking().first();
        // Only size and containment are compared, so order is ignored: ids [1,2] then [2,1] keep
        // the saved pages, while [1] then [2] clears them and every pager starts again at its
        // first page.
        if (selectedTeamIds.size() != newTeamIds.size() || !selectedTeamIds.containsAll(newTeamIds)) {
            selectedTeamIds = newTeamIds;
            savedPages.clear();
        }
    }

    private void onFilterClick(View view) {
        // first() takes the current nominations once, so the selection screen is built from a
        // snapshot and the subscription ends after one item.
        clickSubscriptions.replace(repository.nominations()
                .first()
                .map(r -> new ItemSelectionFragment.Builder(r.getAllNominations())
                        .setSelectedItems(r.getSelectedNominations())
                        .build())
                .subscribe(f -> AppUtils.findScreen(getContext()).onChildVisibilityChanged(f, true), ObservableUtils::ignoreError));
    }

    private void observeStatistics() {
        loadSubscriptions.replace(repository.statistics()
                .subscribe(this::handleResult, ObservableUtils::ignoreError));
    }

    private void observeSelection() {
        selectionSubscriptions.replace(repository.nominations()
                .subscribe(this::updateFilterVisibility, ObservableUtils::ignoreError));
    }

    private void observeTeams() {
        teamsSubscriptions.replace(repository.teams()
                .subscribe(this::onTeamsLoaded, ObservableUtils::ignoreError));
    }

    private void showError(String message) {
        // Rows are cleared before the message, so no stale nominations stay behind the error.
        nominationAdapter.setNominations(Collections.emptyList());
        binding.errorMessenger.show(message, repository::retry);
        binding.list.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    private void showEmpty() {
        nominationAdapter.setNominations(Collections.emptyList());
        binding.errorMessenger.dismiss();
        binding.list.setVisibility(View.INVISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void showContent(List<LeadersNomination> shots) {
        nominationAdapter.setNominations(shots);
        binding.errorMessenger.dismiss();
        binding.list.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    private void showTeamLogo(String image) {
        headerBinding.photoImage.setBackgroundResource(R.drawable.team_logo_background);
        ImageLoader.loadImage(headerBinding.photoImage, image);
    }

    private void showDefaultLogo() {
        ImageLoader.loadImage(headerBinding.photoImage, null);
        headerBinding.photoImage.setBackgroundResource(R.drawable.ic_photo_default);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The repository starts before the subscriptions are made, and onStop disposes them before
        // stopping it, keeping the pair symmetric.
        repository.start();
        observeStatistics();
        observeTeams();
        observeSelection();
    }

    @Override
    public void onStop() {
        clickSubscriptions.dispose();
        loadSubscriptions.dispose();
        teamsSubscriptions.dispose();
        selectionSubscriptions.dispose();
        repository.stop();
        super.onStop();
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header views come from the toolbar layout, so the header binding exists only while
        // the view does.
        headerBinding = ImageTitleBinding.bind(binding.toolbar);
        setupList(binding.list, nominationAdapter);
        // The default logo stays until the teams stream reports a single team.
        showDefaultLogo();
        headerBinding.iconImage.setOnClickListener(v -> onFilterClick(v));
        headerBinding.photoImage.setOnClickListener(v -> {
            router.openStatisticsTeamSelector();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built per fragment instance from its host activity.
        StatisticsDependencies dependencies = StatisticsDependencies.create(getActivity());
        this.repository = dependencies.getRepository();
        this.router = dependencies.getRouter();
        this.errorMapper = dependencies.getErrorMapper();
        // Paired with the unregister in onDestroy.
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ListScreenBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @com.squareup.otto.Subscribe
    public void onFilterEvent(StatisticsFilterEvent event) {
        // Delivered only between the register in onCreate and the unregister in onDestroy, so the
        // repository is always set here.
        repository.setFilter(event.getNominations());
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        // Saved pages outlive the view but not the fragment.
        this.savedPages.clear();
        this.router = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The adapter and click listeners are released, so the destroyed view holds no callbacks
        // into this fragment.
        binding.list.setAdapter(null);
        headerBinding.iconImage.setOnClickListener(null);
        headerBinding.photoImage.setOnClickListener(null);
        binding = null;
        headerBinding = null;
        // Pooled cards belong to the destroyed view, so they are dropped, and the next view
        // inflates fresh ones.
        teams.clear();
        super.onDestroyView();
    }
}
