/*
 * Shows a season's standings screen with a tab selector that swaps between table adapters or, for
 * playoff-type tournaments, between west and east bracket views. It waits on two inputs: the
 * season matching the current tournament, loaded from onCreate, and the selected team id observed
 * from preferences between onStart and onStop; nothing is shown until both are present.
 * refreshStage then rebuilds the tabs, picks the tab and updates visibility. compactLayout chooses
 * between a RecyclerView with a fresh adapter per tab and a scroll container holding a reused
 * bracket view, and the toolbar toggle flips it on wide screens.
 */
package app.playoffs;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.api.KhlRepository;
import app.binding.ScrollableListBinding;
import di.AppComponent;
import di.AppComponents;
import prefs.PreferenceStore;
import rx.SerialSubscription;
import app.feed.DividerDecoration;
import rx.Observable;
import rx.Subscription;
import rx.Transformers;
import ru.vellanix.apps.khl.screens.table.PlayoffTreeView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.widgets.FontTextView;

public class StandingsFragment extends ToolbarFragment {

    /**
     * Holds the team-id subscription set in observeTeams; disposed in onStop and before an error
     * retry.
     */
    private final SerialSubscription subscriptions = new SerialSubscription();

    // Tab ids: 0 conference table, 1 division table, 2 standings, 3 west stage, 4 east stage
    private final List tabIds = new ArrayList<>();

    private KhlRepository seasonRepository;
    private PreferenceStore teamRepository;
    private Tournament tournament;
    private ScrollableListBinding binding;
    private Season season;
    private Subscription seasonSubscription;
    private BaseStandingsAdapter adapter;

    /**
     * Null until the first team id arrives; together with season it gates every render path.
     */
    private Integer selectedTeamId;
    private View toggleView;
    /**
     * True shows the bracket in the scroll container, false shows the RecyclerView list;
     * initialised from isWideScreen, then flipped by the toolbar toggle.
     */
    private boolean compactLayout;
    private View stageView;
    /**
     * Index into tabIds, not a tab id; kept across view recreation and season reloads.
     */
    private int selectedTab = 0;

    public StandingsFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent dataProvider = AppComponents.from(getContext());
        seasonRepository = dataProvider.khlRepository();
        teamRepository = dataProvider.preferenceStore();
        tournament = AppUtils.getCurrentTournament(getContext());
        // Wide screens with playoff-type tournaments start in bracket mode; all others start in
        // list mode.
        compactLayout = isWideScreen(
                getResources().getDisplayMetrics(),
                tournament
        );
        // Loading in onCreate means a season fetched while no view exists is kept and applied
        // later in onViewCreated.
        loadSeasons();
    }

    private void addTab(LinearLayout parent, @StringRes int title) {
        FontTextView textView = new FontTextView(requireContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextAppearance(2131952071);
        textView.setText(title);
        // Width 0 with weight 1 gives every tab an equal share of the selector; height -1 is
        // MATCH_PARENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
        params.weight = 1f;
        parent.addView(textView, params);
    }

    private void buildTabs(boolean playoff, boolean conferenceTable, boolean divisionTable) {
        // Also reached from the season and team callbacks, which can arrive before onCreateView or
        // after onDestroyView.
        if (binding == null) {
            return;
        }
        binding.selector.removeAllViews();
        tabIds.clear();
        // Playoff tournaments get exactly two tabs, west (3) then east (4); otherwise conference
        // and division tabs appear only when their tables have data, and the standings tab is
        // always last.
        if (playoff) {
            addTab(binding.selector, 2131886698);
            tabIds.add(3);
            addTab(binding.selector, 2131886695);
            tabIds.add(4);
        } else {
            if (conferenceTable) {
                addTab(binding.selector, 2131886693);
                tabIds.add(0);
            }
            if (divisionTable) {
                addTab(binding.selector, 2131886694);
                tabIds.add(1);
            }
            addTab(binding.selector, 2131886692);
            tabIds.add(2);
        }
        // selectedTab is reapplied by position, so the same index is kept even when the set of
        // tabs changed.
        binding.selector.selectChild(selectedTab);
        binding.selector.setSelectionChangeListener(index -> {
            showTab(index);
        });
    }

    private boolean isWideScreen(DisplayMetrics metrics, Tournament tournament) {
        // Width in dp is pixels divided by density; for example 1080 px at density 3.0 is 360 dp
        // and qualifies, but only for playoff or play-in tournaments.
        return metrics.widthPixels / metrics.density >= 360 && StageUtils.isPlayoffType(tournament.getType());
    }

    private void updateTabs(Season season) {
        boolean playoff = StageUtils.isPlayoffType(tournament.getType());

        ResultTables tables = season.getTables();
        // The conference tab needs both west and east tables non-empty; one empty side hides it.
        boolean conference = (tables.getWest() != null && tables.getWest().length > 0)
                && (tables.getEast() != null && tables.getEast().length > 0);
        boolean division = (tables.getDivisions() != null && tables.getDivisions().length > 0);

        buildTabs(playoff, conference, division);
    }

    private void loadSeasons() {
        // A non-null subscription means a load is already running, so repeated calls do not start
        // a second one.
        if (seasonSubscription == null) {
            Subscription subscription = seasonRepository
                    .getSeasons()
                    .flatMap((seasons) -> {
                        return Observable.from((Object[]) seasons);
                    })
                    .takeFirst(
                            season -> {
                                return AppUtils.areEqual(((Season) season).getSeason(), tournament.getSeason());
                            }
                    )
                    .compose(Transformers.getIoTransformer())
                    .subscribe(
                            season -> {
                                onSeasonLoaded((Season) season);
                            }, error -> {
                                onSeasonError((Throwable) error);
                            }
                    );
            seasonSubscription = subscription;
        }
    }

    private void updateVisibility() {
        if (binding != null) {
            // Content shows only once both season and team id are known; until then only the
            // progress wheel is visible.
            if (season != null && selectedTeamId != null) {
                binding.selector.setVisibility(View.VISIBLE);
                if (compactLayout) {
                    binding.list.setVisibility(View.GONE);
                    binding.scrollView.setVisibility(View.VISIBLE);
                } else {
                    binding.list.setVisibility(View.VISIBLE);
                    binding.scrollView.setVisibility(View.GONE);
                }
                binding.progressWheel.setVisibility(View.INVISIBLE);
            } else {
                binding.scrollView.setVisibility(View.GONE);
                binding.list.setVisibility(View.GONE);
                binding.progressWheel.setVisibility(View.VISIBLE);
                binding.selector.setVisibility(View.GONE);
            }
        }
    }

    private void onSeasonLoaded(Season season) {
        this.season = season;

        // Clearing seasonSubscription here means a later loadSeasons call fetches again.
        disposeSeasonLoad();

        refreshStage();
    }

    private void onSeasonError(Throwable error) {
        disposeSeasonLoad();
        if (binding != null) {
            // The retry restarts the load; disposeSeasonLoad above already cleared the guard that
            // would otherwise block it.
            binding.messenger.showError(error, () -> {
                loadSeasons();
            });
        }
    }

    private void refreshStage() {
        if (season != null && selectedTeamId != null) {
            int currentId = selectedTeamId;
            // For playoff types the tab follows the selected team: index 1 (east) when the east
            // table contains its id, else index 0 (west); Integer.MIN_VALUE skips this choice.
            // Example: team 7 found in getEast gives selectedTab 1.
            if (tournament != null && StageUtils.isPlayoffType(tournament.getType()) && currentId != Integer.MIN_VALUE) {
                ResultTables tables = season.getTables();
                Team[] efast = tables == null ? null : tables.getEast();
                selectedTab = efast == null
                        ? 0
                        : ArrayUtils.containsMatch(efast, team -> ((Team) team).getId() == currentId) ? 1 : 0;
            }

            // Tabs must exist before selectTab so showTab can map the index through tabIds.
            updateTabs(season);
            selectTab(selectedTab);
            updateVisibility();
        }
    }

    private void disposeSeasonLoad() {
        if (seasonSubscription != null) {
            seasonSubscription.unsubscribe();
            seasonSubscription = null;
        }
    }

    private void onToggleClick(View view) {
        // showTab redraws the current tab for the new mode before updateVisibility switches
        // containers.
        compactLayout = !compactLayout;
        toggleView.setActivated(compactLayout);

        showTab(selectedTab);
        updateVisibility();
    }

    private void updateToggle() {
        if (toggleView != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The toggle appears only where bracket mode can start: wide screens with playoff-type
            // tournaments.
            if (isWideScreen(metrics, tournament)) {
                toggleView.setVisibility(View.VISIBLE);
                toggleView.setActivated(compactLayout);
            } else {
                toggleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        // binding is set in onCreateView and cleared in onDestroyView. Outside that window this throws.
        return binding.toolbar.getToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollableListBinding binding = ScrollableListBinding.inflate(inflater, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar's filter view serves as the list/bracket toggle.
        toggleView = binding.toolbar.findViewById(R.id.filter);
        toggleView.setOnClickListener(this::onToggleClick);

        // Attaches the retained adapter, if any, to the new RecyclerView and, in bracket mode,
        // redraws the stage view.
        showStages();
        binding.toolbar.getToolbar().setSubtitle(tournament.getTitle() + " " + tournament.getSeason());
        if (season != null) {
            updateTabs(season);
            // A season that loaded while there was no view has no tabs or adapter yet.
            if (adapter == null) {
                showTab(selectedTab);
            }
        }
        updateVisibility();
        updateToggle();
    }

    private void showInContainer(View view) {
        // Clears the container so it holds a single stage view, wrapped to its content and centred
        // horizontally.
        binding.scrollView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        binding.scrollView.addView(view, params);
    }
    private void showPlayin(StageTable table, Conference stageConference, int selectedTeam) {
        PlayoffBracketView playoffView;
        // The bracket view is reused between play-in tabs; a tree view left from a playoff stage
        // is replaced.
        if (stageView instanceof PlayoffBracketView) {
            playoffView = (PlayoffBracketView) stageView;
        } else {
            playoffView = new PlayoffBracketView(getContext());
            stageView = playoffView;
            showInContainer(stageView);
        }
        // Picks the first play-in stage whose conference, taken from its first team with a key,
        // matches the tab; no match or no play-in clears the bracket.
        PlayoffStage stage =
                table.getPlayin() == null
                        ? null
                        : (PlayoffStage) ArrayUtils.findFirst(
                        table.getPlayin(),
                        stage1 -> {
                            return StageUtils.getStageConference((PlayoffStage) stage1) == stageConference;
                        }
                );

        if (stage == null) {
            playoffView.clearBracket();
        } else {
            playoffView.bindPairs(stage.getPairs(), selectedTeam);
        }
    }

    /**
     * Reuses the current stage view if it is already a PlayoffTreeView; otherwise it swaps a new one
     * in. An absent playoff clears it.
     */
    private void showPlayoff(StageTable table, Conference stageConference, int selectedTeam) {
        PlayoffTreeView playoffView;

        if (stageView instanceof PlayoffTreeView) {
            playoffView = (PlayoffTreeView) stageView;
        } else {
            playoffView = new PlayoffTreeView(getContext());
            stageView = playoffView;

            showInContainer(stageView);
        }

        if (table.getPlayoff() == null) {
            playoffView.clear();
        } else {
            playoffView.bindStages(table.getPlayoff(), stageConference, selectedTeam);
        }
    }

    private void showStageTable(Season season, Tournament tournament, Conference stageConference, int selectedTeamId) {
        if (binding != null) {
            // The stage is looked up among the season's stages by the tournament id.
            int stageId = tournament.getId();
            StageTable stageTable = (StageTable) ArrayUtils.findFirst(
                    season.getStages(),
                    table -> {
                        return ((StageTable) table).getId() == stageId;
                    }
            );
            StageType stageType = stageTable.getType();
            // Stage types other than PLAYOFF and PLAYIN leave the container unchanged.
            if (stageType == StageType.PLAYOFF) {
                showPlayoff(stageTable, stageConference, selectedTeamId);
            } else if (stageType == StageType.PLAYIN) {
                showPlayin(stageTable, stageConference, selectedTeamId);
            }
        }
    }

    private void selectTab(int index) {
        if (binding != null) {
            // Only called with selectedTab, so the selector highlight and the shown content agree.
            binding.selector.selectChild(selectedTab);
        }
        showTab(index);
    }

    private void showTab(int index) {
        // The index is stored before the data check, so a tab chosen while loading is shown once
        // refreshStage runs (playoff types recompute it there).
        selectedTab = index;
        if (season != null && selectedTeamId != null) {
            // Indexes beyond the current tabs are ignored.
            if (index < tabIds.size()) {
                int nextAdapterId = ((Integer) tabIds.get(index));
                BaseStandingsAdapter curAdapter = null;
                switch (nextAdapterId) {
                    case 0:
                        curAdapter = new ConferenceTableAdapter();
                        break;
                    case 1:
                        curAdapter = new DivisionTableAdapter();
                        break;
                    case 2:
                        curAdapter = new StandingsAdapter();
                        break;
                    case 3:
                        // In bracket mode the stage view is drawn directly and curAdapter stays
                        // null, so the previous list adapter is kept.
                        if (compactLayout) {
                            showStageTable(season, tournament, Conference.WEST, selectedTeamId);
                        } else {
                            curAdapter = new PlayoffStageAdapter(Conference.WEST);
                        }
                        break;
                    case 4:
                        if (compactLayout) {
                            showStageTable(season, tournament, Conference.EAST, selectedTeamId);
                        } else {
                            curAdapter = new PlayoffStageAdapter(Conference.EAST);
                        }
                }

                // Each shown list tab gets a new adapter instance, kept in adapter so a recreated
                // view can reattach it.
                if (curAdapter != null) {
                    adapter = curAdapter;
                    curAdapter.setData(season, tournament, selectedTeamId);
                    if (binding != null) {
                        binding.list.setAdapter(adapter);
                    }
                }
            }
        }
    }

    private void showError(Throwable throwable) {
        // The current team subscription is disposed before offering a retry that subscribes again.
        subscriptions.dispose();
        binding.messenger.showError(throwable, () -> observeTeams());
    }

    private void setSelectedTeam(int team) {
        // Repeated emissions of the same id are ignored, so refreshStage runs only on a change.
        if (selectedTeamId != null && selectedTeamId == team) {
            return;
        }
        selectedTeamId = team == Integer.MIN_VALUE ? Integer.MIN_VALUE : team;
        refreshStage();
    }

    /**
     * Started in onStart and disposed in onStop. Every team id emitted goes through setSelectedTeam.
     */
    private void observeTeams() {
        Subscription subscription = teamRepository.observeTeamId().subscribe(
                team -> {
                    this.setSelectedTeam((Integer) team);
                },
                error -> {
                    showError((Throwable) error);
                }
        );
        subscriptions.replace(subscription);
    }

    private void showStages() {
        // In bracket mode, selectedTab 0 and 1 redraw the west and east stages (the playoff tab
        // order); any other index empties the container.
        if (compactLayout && season != null && selectedTeamId != null) {
            if (selectedTab == 0) {
                showStageTable(season, tournament, Conference.WEST, selectedTeamId);
            } else if (selectedTab == 1) {
                showStageTable(season, tournament, Conference.EAST, selectedTeamId);
            } else {
                binding.scrollView.removeAllViews();
            }
        }

        setupRecycler(binding.list, adapter);
    }

    private void setupRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // In bracket mode the list is hidden, so no adapter is attached.
        if (!compactLayout) {
            recyclerView.setAdapter(adapter);
        }
        // Playoff-type lists get a divider decoration; setupRecycler runs once per created view,
        // so each RecyclerView gets one decoration.
        if (StageUtils.isPlayoffType(tournament.getType())) {
            binding.list.addItemDecoration(
                    new DividerDecoration(getContext())
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start subscribes again; the stored team id makes a repeated emission of the same
        // value a no-op.
        observeTeams();
    }

    @Override
    public void onStop() {
        super.onStop();
        subscriptions.dispose();
    }

    @Override
    public void onDestroy() {
        // Ends a season load still running when the fragment is destroyed.
        disposeSeasonLoad();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter and dropping view references releases the views while the fragment
        // keeps its season and adapter.
        binding.list.setAdapter(null);
        stageView = null;
        toggleView.setOnClickListener(null);
        toggleView = null;
        binding = null;
        super.onDestroyView();
    }
}
