/*
 * Lets the user pick up to three favourite teams from the full team list, shown as three selector
 * cells above a RecyclerView, and then saves the choice. onCreate seeds selectedTeamIds from the
 * cached favourites, lets saved state or arguments override them, starts loading all teams, and
 * passes loadCommonData to DeviceIdHelper.attach as a callback. Only one request is tracked, in
 * pendingRequest: each load or save cancels the one before it, and every result callback clears
 * the field. setLoadingState locks or unlocks the list, the save button and the cells, depending
 * on loading and on whether a device id is available. Saving sends the three slots through
 * FavoriteTeamsLoader, then finishSetup moves on.
 */
package fenritra;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import di.AppComponent;
import di.AppComponents;

import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClubEvents;
import app.api.KhlRepository;
import app.binding.ScreenListBinding;
import app.deviceid.DeviceIdHelper;
import app.feed.TeamHolderMapper;

import ru.vellanix.apps.khl.router.KhlRouter;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.favteamsselector.FenriTraCellView;
import ru.vellanix.apps.khl.screens.settings.SettingsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ViewAnimations;



import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public final class FenriTraFragment extends ToolbarFragment
{
    /**
     * Loads every team and, together with commonDataRepository, saves favourites; it is set to
     * null in onDestroy.
     */
    private KhlRepository teamsRepository;

    private CommonDataProvider commonDataRepository;

    private ScreenListBinding binding;

    private BaseTeamAdapter adapter;

    /**
     * The three selector cells, where index i shows selectedTeamIds[i]. The array exists only
     * between onViewCreated and onDestroyView, so selectTeam and updateCells check it for null.
     */
    private FenriTraCellView[] teamCells;

    private View saveButton;

    private View skipButton;

    /**
     * Read by setLoadingState to choose between the permission view and normal content. onStart
     * sets it from errorHelper, and loadCommonData forces it to true.
     */
    private boolean deviceIdAvailable;

    private DeviceIdHelper errorHelper;

    /**
     * Stays null until loadAllTeams succeeds. It outlives the view, so a recreated view can hand
     * it straight to its new adapter.
     */
    private Team[] teams;

    /**
     * Three favourite slots, where null or 0 means empty. Index i matches teamCells[i], and the
     * adapter receives the array after a restore, a clear or a favourites load.
     */
    private final Integer[] selectedTeamIds = new Integer[3];

    /**
     * Written to and read back from the state bundle under "selected_teams_changed".
     */
    private boolean selectedTeamsChanged;

    private final ClubEvents clubEvents = new ClubEvents();

    /**
     * The one in-flight subscription. Every success and error callback calls cancelPendingRequest
     * first, so the field is null once a request ends.
     */
    private Subscription pendingRequest;

    /**
     * attachListener installs this on each attached TeamItemView. It maps the view to its adapter
     * position and skips views with no position yet. Grid placeholders return a null team and do
     * nothing. The view is activated only when selectTeam accepted the team.
     */
    private final View.OnClickListener teamClickListener = v -> {
        int position = binding.recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        Team team = adapter.getTeam(position);
        if (team != null) {
            if (selectTeam(team)) {
                v.setActivated(true);
            }
        }
    };

    /**
     * While setLoadingState has the RecyclerView disabled, this claims every touch so no item
     * receives it. When the list is enabled, touches pass through.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
        {
            return !rv.isEnabled();
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
        {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
        {
        }
    };

    /**
     * Click handling is added on attach and removed on detach, so only team views on screen hold
     * the listener. Header views are not TeamItemView and stay unclickable.
     */
    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view)
        {
            if (view instanceof TeamItemView) {
                view.setOnClickListener(teamClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view)
        {
            if (view instanceof TeamItemView) {
                view.setOnClickListener(null);
            }
        }
    };

    /**
     * Puts the team into the first slot that is null, 0 or holds an id missing from teams. Returns
     * false when all three slots hold loaded teams or the team already holds a slot. Analytics and
     * the cell update run only while teamCells is set.
     */
    private boolean selectTeam(Team team)
    {
        for (Integer id : selectedTeamIds) {
            if (id != null && id.equals(team.getId())) {
                return false;
            }
        }
        // Example: the slots are [5, null, 7] and team 9 is tapped. Slot 0 survives only if id 5
        // is found in teams, so 9 lands in slot 1 and is logged as selection index 1.
        for (int i = 0; i < 3; ++i) {
            if (selectedTeamIds[i] == null || selectedTeamIds[i] == 0 || findTeamById(this.teams, selectedTeamIds[i]) == null) {

                selectedTeamIds[i] = team.getId();
                if (teamCells != null) {
                    clubEvents.trackClubSelection(i, team.getName());
                    teamCells[i].setTeam(team);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws each cell from its slot. An id that is not found in teams, or a null teams array,
     * gives the cell a null team.
     */
    private void updateCells(boolean animate)
    {
        if (teamCells != null) {
            for (int i = 0; i < teamCells.length; ++i) {
                FenriTraCellView cell = teamCells[i];
                Team team = findTeamById(this.teams, selectedTeamIds[i]);

                if (animate) {
                    cell.setTeam(team);
                } else {
                    cell.setTeamWithoutAnimation(team);
                }
            }
        }
    }

    /**
     * Unsubscribing stops the old request's callbacks from running. Nulling the field marks that
     * nothing is pending.
     */
    private void cancelPendingRequest()
    {
        if (pendingRequest != null) {
            pendingRequest.unsubscribe();
            pendingRequest = null;
        }
    }

    /**
     * Does a linear scan. It returns null for a null or negative id and for a null array. Id 0
     * passes the check and matches only a team whose id is 0.
     */
    @Nullable
    private static Team findTeamById(Team[] teams, @Nullable Integer id)
    {
        if (id != null && id >= 0) {
            if (teams != null) {
                for (Team team : teams) {
                    if (team.getId() == id) {
                        return team;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares element by element with the cached favourites, so order matters: [3, null, 5]
     * against [5, null, 3] counts as a change.
     */
    private boolean selectionUnchanged()
    {
        return Arrays.equals(selectedTeamIds, FavoriteTeamsLoader.getCachedFavoriteTeams());
    }

    /**
     * Copies ids only when the stored array has exactly three entries; any other length leaves the
     * current slots alone. Arrays.copyOf with Integer[].class turns the stored Object[] into
     * Integer[], and throws ArrayStoreException if an element is not an Integer.
     */
    private void restoreState(Bundle args)
    {
        if (args == null) {
            return;
        }

        if (args.containsKey("selected_teams")) {
            Object[] properties = (Object[]) args.getSerializable("selected_teams");
            if (properties != null && properties.length == 3) {
                System.arraycopy(Arrays.copyOf(properties, properties.length, Integer[].class), 0, selectedTeamIds, 0,
                        3);
            }
        }

        if (args.containsKey("selected_teams_changed")) {
            selectedTeamsChanged = args.getBoolean("selected_teams_changed");
        }
    }

    /**
     * Empties one slot, logs a null selection for that slot index, and rebinds the adapter so the
     * removed team's item loses its activated state.
     */
    private View.OnClickListener createClearClickListener(FenriTraCellView cell, int index)
    {
        return v -> {
            clubEvents.trackClubSelection(index, null);
            selectedTeamIds[index] = null;
            cell.setTeam(null);
            if (adapter != null) {
                adapter.setSelectedIds(selectedTeamIds);
                adapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Sets deviceIdAvailable to true first so that setLoadingState shows the spinner instead of
     * the permission view. On success the favourites are published and then copied back into the
     * slots, which replaces any picks that were not saved. On error, errorMessenger offers a retry
     * that calls this method again.
     */
    private void loadCommonData()
    {
        deviceIdAvailable = true;
        cancelPendingRequest();
        setLoadingState(true);

        // first() takes one CommonData, so the subscription completes after a single emission.
        pendingRequest = commonDataRepository.commonData(true).first().observeOn(
                AndroidSchedulers.mainThread()).subscribe((CommonData commonData) -> {
            cancelPendingRequest();
            setLoadingState(false);

            FavoriteTeamsLoader.publishFavoriteTeams(commonData.getFavoriteTeamsIds());

            // The copy needs the cache to hold at least three entries; System.arraycopy throws
            // otherwise.
            System.arraycopy(FavoriteTeamsLoader.getCachedFavoriteTeams(), 0, selectedTeamIds, 0, 3);

            if (adapter != null) {
                adapter.setSelectedIds(selectedTeamIds);
            }
            updateCells(true);
            // Starting this request cancelled the team request of onCreate when it was still pending.
            if (teams == null) {
                loadAllTeams();
            }
        }, (Throwable e) -> {
            cancelPendingRequest();
            setLoadingState(false);
            if (binding != null) {
                binding.errorMessenger.showError(e, this::loadCommonData);
            }
        });
    }

    private void onSaveClick(View v)
    {
        // Nothing to save when the selection matches the stored favourites
        if (selectionUnchanged()) {
            finishSetup();
            return;
        }

        // From here the three slots are sent in order. Each response is held back one second by
        // delay before the main-thread callback runs, and a string-resource toast reports success
        // or failure.
        cancelPendingRequest();
        setLoadingState(true);

        Integer favoriteTeam1Id = selectedTeamIds[0];
        Integer favoriteTeam2Id = selectedTeamIds[1];
        Integer favoriteTeam3Id = selectedTeamIds[2];

        pendingRequest = new FavoriteTeamsLoader(teamsRepository,
                commonDataRepository).loadFavoriteTeams(favoriteTeam1Id, favoriteTeam2Id, favoriteTeam3Id)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    cancelPendingRequest();
                    setLoadingState(false);
                    Toast.makeText(getContext(), 2131886551, Toast.LENGTH_SHORT).show();
                    finishSetup();
                }, e -> {
                    cancelPendingRequest();
                    setLoadingState(false);
                    Toast.makeText(getContext(), 2131886550, Toast.LENGTH_SHORT)
                            .show();
                });
    }

    private void finishSetup()
    {
        // Navigation happens only when getActivity() returns a SetupActivity. Otherwise saving or skipping
        // leaves the screen as it is.
        if (getActivity() instanceof SetupActivity) {
            ((SetupActivity) getActivity()).navigateNext(this);
        }
    }

    /**
     * Logs the skip and leaves the stored favourites untouched.
     */
    private void onSkipClick(View v)
    {
        clubEvents.clickSkip();
        finishSetup();
    }

    /**
     * Sends the permission view's text link through KhlRouter.
     */
    private void openLink(String link)
    {
        KhlRouter.getInstance(getActivity()).openUrl(link);
    }

    /**
     * Fetches on a new thread, maps with TeamHolderMapper and delivers on the main thread. The
     * result is stored on the fragment even while no view exists, and the adapter is updated only
     * if one is present. updateCells(false) then resolves slot ids that could not be matched
     * before.
     */
    private void loadAllTeams()
    {
        cancelPendingRequest();
        setLoadingState(true);
        pendingRequest = teamsRepository.getAllTeams()
                .subscribeOn(Schedulers.newThread())
                .map(new TeamHolderMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(teams -> {
                    cancelPendingRequest();
                    setLoadingState(false);
                    // The mapper's output is cast to Team[]; any other type throws
                    // ClassCastException here.
                    FenriTraFragment.this.teams = (Team[]) teams;
                    if (adapter != null) {
                        adapter.setTeams((Team[]) teams);
                    }
                    updateCells(false);
                }, e -> {
                    cancelPendingRequest();
                    setLoadingState(false);
                    if (binding != null) {
                        binding.errorMessenger.showError((Throwable) e, this::loadAllTeams);
                    }
                });
    }

    /**
     * Unlike finishSetup's instanceof test, the exact class comparison also hides Skip in
     * subclasses of SetupActivity. The subtitle is set only when the target fragment is a
     * SettingsFragment.
     */
    private void setupToolbar()
    {
        if (getActivity().getClass() != SetupActivity.class) {
            skipButton.setVisibility(View.GONE);
        }

        if (getTargetFragment() instanceof SettingsFragment) {
            binding.toolbar.getToolbar().setSubtitle(2131886671);
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView, because it reads binding.
     */
    @Override
    protected Toolbar getToolbar()
    {
        return binding.toolbar.getToolbar();
    }

    /**
     * Has three outcomes: with no device id, the permission view shows and content is locked; when
     * loading, a spinner shows and content is locked; otherwise everything is unlocked. Locking
     * dims the content and Save, swallows list touches, disables the list so touchListener
     * intercepts, and disables the cells. It does nothing while binding is null, as when onCreate
     * starts the team load.
     */
    private void setLoadingState(boolean loading)
    {
        if (binding != null) {
            if (deviceIdAvailable) {
                binding.permissionView.setVisibility(View.GONE);
                if (loading) {
                    binding.progressWheel.spin();
                    binding.progressWheel.setVisibility(View.VISIBLE);

                    ViewAnimations.dim(binding.contentLayout);
                    binding.recyclerView.setOnTouchListener((View v, MotionEvent event) -> true);
                    binding.recyclerView.setEnabled(false);
                    ViewAnimations.dim(saveButton);
                    saveButton.setEnabled(false);
                    for (View cell : teamCells) {
                        cell.setEnabled(false);
                    }
                } else {
                    binding.progressWheel.stopSpinning();
                    binding.progressWheel.setVisibility(View.GONE);

                    ViewAnimations.fadeIn(binding.contentLayout);
                    binding.recyclerView.setOnTouchListener(null);
                    binding.recyclerView.setEnabled(true);
                    ViewAnimations.fadeIn(saveButton);
                    saveButton.setEnabled(true);
                    for (View cell : teamCells) {
                        cell.setEnabled(true);
                    }
                }
            } else {
                // Without a device id the permission view is shown and the content stays locked
                binding.permissionView.setVisibility(View.VISIBLE);
                binding.progressWheel.stopSpinning();
                binding.progressWheel.setVisibility(View.GONE);

                ViewAnimations.dim(binding.contentLayout);
                binding.recyclerView.setOnTouchListener((View v, MotionEvent event) -> true);
                binding.recyclerView.setEnabled(false);
                ViewAnimations.dim(saveButton);
                saveButton.setEnabled(false);
                for (View cell : teamCells) {
                    cell.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores a copy of the three slots under the key that restoreState reads.
        outState.putSerializable("selected_teams", Arrays.copyOf(selectedTeamIds, 3));
        outState.putBoolean("selected_teams_changed", selectedTeamsChanged);
    }

    /**
     * skipButton has to be assigned before setupToolbar uses it. Landscape gets a two-column grid
     * with TeamsAdapter, and portrait gets a vertical list with TeamListAdapter.
     * TeamDividerDecoration makes the same isLandscape check itself, so the two must agree. The
     * adapter receives the selection and any loaded teams before it is attached.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        skipButton = view.findViewById(R.id.bottomBarButtonRight);
        skipButton.setOnClickListener(this::onSkipClick);
        saveButton = view.findViewById(R.id.bottomBarButtonLeft);
        saveButton.setOnClickListener(this::onSaveClick);

        setupToolbar();

        teamCells = AppUtils.arrayOf(binding.includedSelector.firstTeamCell, binding.includedSelector.secondTeamCell,
                binding.includedSelector.thirdTeamCell);

        LinearLayoutManager layoutManager;
        boolean isGrid = AppUtils.isLandscape(getContext());
        if (isGrid) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position)
                {
                    // A header spans both columns. Each team cell takes one column, so TYPE_TEAM_1
                    // items fill the left and TYPE_TEAM_2 items fill the right.
                    int type = binding.recyclerView.getAdapter().getItemViewType(position);
                    return type == TeamsAdapter.TYPE_DIVISION ? 2 : 1;
                }
            });
            layoutManager = gridLayoutManager;
        } else {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnChildAttachStateChangeListener(attachListener);

        binding.recyclerView.addOnItemTouchListener(touchListener);
        binding.recyclerView.addItemDecoration(new TeamDividerDecoration(getContext()));

        if (isGrid) {
            adapter = new TeamsAdapter();
        } else {
            adapter = new TeamListAdapter();
        }
        adapter.setSelectedIds(selectedTeamIds);

        if (teams != null) {
            adapter.setTeams(teams);
        }

        binding.recyclerView.setAdapter(adapter);

        // Cells are filled without animation. Each clear button is bound to its own slot index.
        for (int i = 0; i < teamCells.length; i++) {
            FenriTraCellView cell = teamCells[i];
            cell.setTeamWithoutAnimation(findTeamById(teams, selectedTeamIds[i]));
            cell.setClearButtonOnClickListener(createClearClickListener(cell, i));
        }

        binding.permissionView.setButtonOnClickListener(v -> errorHelper.assignDeviceId());
        binding.permissionView.setOnTextLinkClickClickListener(this::openLink);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Cached favourites are the baseline. Saved state, or failing that getArguments(), overrides them.
        System.arraycopy(FavoriteTeamsLoader.getCachedFavoriteTeams(), 0, selectedTeamIds, 0, 3);

        // Saved state takes priority over arguments; the two are never merged.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else if (getArguments() != null) {
            restoreState(getArguments());
        }

        AppComponent component = AppComponents.from(getContext());
        teamsRepository = component.khlRepository();
        commonDataRepository = component.commonDataProvider();

        // The team load starts before the device-id helper is attached, because a later
        // loadCommonData call may cancel it and reload teams itself.
        loadAllTeams();

        errorHelper = DeviceIdHelper.attach(this, this::loadCommonData);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        binding = ScreenListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Re-reads the device-id state on every start and shows loading only while the team list
        // is still missing.
        deviceIdAvailable = errorHelper.hasDeviceId();

        setLoadingState(teams == null);
    }

    @Override
    public void onDestroy()
    {
        // Cancelling here keeps request callbacks from running after the fragment is destroyed.
        cancelPendingRequest();

        errorHelper = null;
        teamsRepository = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        // Removes listeners, adapter and view references so the fragment keeps no views after its
        // view is gone. teams and selectedTeamIds are kept for the next view. binding is cleared
        // last because the earlier steps read through it.
        binding.permissionView.setButtonOnClickListener(null);
        binding.permissionView.setOnTextLinkClickClickListener(null);
        for (FenriTraCellView cell : teamCells) {
            cell.setClearButtonOnClickListener(null);
        }
        binding.recyclerView.setAdapter(null);
        binding.recyclerView.removeOnItemTouchListener(touchListener);
        binding.recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        adapter = null;
        teamCells = null;
        skipButton = null;
        saveButton = null;
        binding = null;
        super.onDestroyView();
    }
}
