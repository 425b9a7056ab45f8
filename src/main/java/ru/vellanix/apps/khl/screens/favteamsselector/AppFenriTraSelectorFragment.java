/*
 * Lets the user pick up to three favourite teams from a list and save them. selectedTeamIds is the
 * one selection state shared by the list adapter, the three cell views and the saved instance
 * state. Taps on list rows fill the first free slot, and each cell's clear button empties its
 * slot. A single subscription field holds whichever request is in flight (teams, stored favourites
 * or save), and each request cancels the one before it. OK saves through FavoriteTeamsUtils unless
 * the picks equal the cached favourites, then leaves through onSkip.
 */
package ru.vellanix.apps.khl.screens.favteamsselector;

import di.AppComponents;
import di.AppComponent;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import selection.SelectedNames;

import app.api.KhlRepository;

import org.apache.commons.lang.ArrayUtils;

import functions.FilterTeams;

import commondata.CommonDataSource;

import t9.m_2;

import ru.vellanix.apps.khl.helpers.deviceid.DeviceIdHelper;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.settings.AppSettingsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.utils.FavoriteTeamsLoader;
import ru.vellanix.apps.khl.utils.ViewAnimations;
import ru.vellanix.apps.khl.widgets.PermissionExplanationView;
import ru.vellanix.apps.khl.widgets.ProgressWheel;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

public final class AppFenriTraSelectorFragment extends BaseFragment {

    @BindView(2131362040) protected View mContentLayout;

    @BindView(2131362550) protected PermissionExplanationView mPermissionWarningView;

    @BindView(2131362337) protected ProgressWheel mProgressView;

    @BindView(2131362860) protected ToolbarLayout mToolbarLayout;

    @BindView(2131362864) protected View mToolbarOkButton;

    @BindView(2131362867) protected View mToolbarSkipButton;

    @BindView(2131362043) protected RecyclerView mContentView;

    @BindView(2131362150) protected ErrorMessenger mErrorMessenger;

    @BindView(2131362157) protected FenriTraCellView mFavTeamFirstCell;

    @BindView(2131362158) protected FenriTraCellView mFavTeamSecondCell;

    @BindView(2131362159) protected FenriTraCellView mFavTeamThirdCell;

    private FenriTraAdapter adapter;

    private DeviceIdHelper permissionHelper;

    private CommonDataSource commonDataSource;

    private KhlRepository teamsDataSource;

    @Nullable
    private Team[] teams;

    @Nullable
    private Unbinder unbinder;

    @Nullable
    private FenriTraCellView[] cellViews;

    /**
     * Always three slots, one per cell in order; null or 0 marks an empty slot. The contents are
     * overwritten in place with arraycopy and never replaced, so the reference given to
     * adapter.setSelectedIds stays the same object.
     */
    private final Integer[] selectedTeamIds = new Integer[3];

    private final SelectedNames selectedNames = new SelectedNames();

    /**
     * Each request path cancels this first, and every result handler cancels it again so the field
     * is null once the request ends.
     */
    @Nullable
    private m_2 subscription;

    /**
     * Taken from permissionHelper.check in G3 and forced true when common data starts loading;
     * while false, setLoading shows the permission warning instead of the list.
     */
    private boolean hasPermission;

    private boolean selectionChanged;

    /**
     * Maps the tapped row to its adapter position with p0. The row is marked activated only when
     * tryAddTeam found a slot, so a tap with all three slots taken changes nothing.
     */
    private final View.OnClickListener itemClickListener = view -> {
        final int position = mContentView.p0(view);
        if (position != RecyclerView.NO_POSITION) {
            final Team team = adapter.getTeam(position);
            if (team == null) {
                return;
            }
            if (tryAddTeam(team)) {
                view.setActivated(true);
            }
        }
    };

    /**
     * b returns true exactly when the list is disabled, which setLoading does while loading or
     * without permission, so rows get no touches in those states.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public void a(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public boolean b(RecyclerView rv, MotionEvent e) {
            // disable teams list
            return !rv.isEnabled();
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void b(@NonNull View view) {
            // Item clicks are wired only while a FenriTraItemView is attached, and detached views
            // hold no listener.
            if (view instanceof FenriTraItemView) {
                view.setOnClickListener(null);
            }
        }

        @Override
        public void c(@NonNull View view) {
            if (view instanceof FenriTraItemView) {
                view.setOnClickListener(itemClickListener);
            }
        }
    };

    /**
     * Takes the first slot that is null, 0, or holds an id missing from the loaded teams, so a
     * stale id counts as free. Example: slots [5, null, 7] and team 9 become [5, 9, 7] and return
     * true; three valid ids return false. The id is stored even when views are gone; the name and
     * cell are updated only while cellViews exists.
     */
    private boolean tryAddTeam(@NonNull Team team) {
        for (int i = 0; i < 3; i++) {
            final Integer teamId = selectedTeamIds[i];
            if (teamId == null || teamId == 0 || findTeamById(teams, selectedTeamIds[i]) == null) {
                selectedTeamIds[i] = team.getId();
                if (cellViews != null) {
                    selectedNames.set(i, team.getName());
                    cellViews[i].setTeam(team);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An id that is not found, including every id while teams is still null, gives a null team and
     * so an empty cell.
     */
    private void updateCells(boolean withAnim) {
        if (cellViews != null) {
            for (int i = 0; i < cellViews.length; i++) {
                final FenriTraCellView cell = cellViews[i];
                final Team team = findTeamById(teams, selectedTeamIds[i]);
                if (withAnim) {
                    cell.setTeam(team);
                } else {
                    cell.setTeamWithoutAnimation(team);
                }
            }
        }
    }

    /**
     * Does nothing when no request is pending.
     */
    private void cancelRequest() {
        if (subscription != null) {
            subscription.e();
            subscription = null;
        }
    }

    /**
     * Returns null for a null or negative id, a null array, or no match.
     */
    @Nullable
    private static Team findTeamById(@Nullable Team[] all, Integer id) {
        if (id != null && id >= 0 && all != null) {
            for (Team team : all) {
                if (team.getId() == id) {
                    return team;
                }
            }
        }
        return null; // not found
    }

    /**
     * Element-by-element comparison with the cached favourites, e.g. [3, null, 8] against cached
     * [3, null, 8] counts as unchanged.
     */
    private boolean isSelectionUnchanged() {
        return ArrayUtils.isEquals(selectedTeamIds, FavoriteTeamsLoader.getCachedFavoriteTeams());
    }

    /**
     * Reads back the keys that F3 writes; a missing key leaves that field as it is. The slots are
     * replaced only when exactly three entries were stored. Each entry must be an Integer or null,
     * otherwise Arrays.copyOf throws ArrayStoreException.
     */
    private void restoreSelection(@Nullable Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("selected_teams")) {
            Object[] selectedArray = (Object[]) bundle.getSerializable("selected_teams");
            if (selectedArray != null && selectedArray.length == 3) {
                Integer[] x = Arrays.copyOf(selectedArray, selectedArray.length, Integer[].class);
                System.arraycopy(x, 0, selectedTeamIds, 0, 3);
            }
        }
        if (bundle.containsKey("selected_teams_changed")) {
            selectionChanged = bundle.getBoolean("selected_teams_changed");
        }
    }

    /**
     * Clears the slot's id and name and empties the cell, then hands the updated ids to the
     * adapter and redraws the whole list.
     */
    @NonNull
    private View.OnClickListener createClearListener(@NonNull FenriTraCellView teamCell, int index) {
        return __ -> {
            selectedNames.set(index, null);
            selectedTeamIds[index] = null;
            teamCell.setTeam(null);
            if(adapter != null) {
                adapter.setSelectedIds(selectedTeamIds);
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void F3(Bundle outState) {
        super.F3(outState);
        // Saves a copy, so edits made to selectedTeamIds after this call do not change the saved
        // state.
        outState.putSerializable("selected_teams", Arrays.copyOf(selectedTeamIds, 3));
        outState.putBoolean("selected_teams_changed", selectionChanged);
    }

    /**
     * hasPermission is set to true before setLoading so the progress shows rather than the
     * permission warning. Starting this request cancels any pending one, a teams load included.
     */
    private void loadCommonData() {
        this.hasPermission = true;
        this.cancelRequest();
        this.setLoading(true);
        this.subscription = commonDataSource.load(true)
                .P()
                .i0(v9.a_2.b())
                .F0(data -> {
                    cancelRequest();
                    setLoading(false);
                    FavoriteTeamsLoader.publishFavoriteTeams(((CommonData) data).getFavoriteTeamsIds());
                    // The published ids are copied back from the cache into the slots, replacing
                    // any unsaved picks. The cached array must hold at least three entries,
                    // otherwise arraycopy throws.
                    System.arraycopy(FavoriteTeamsLoader.getCachedFavoriteTeams(), 0, selectedTeamIds, 0, 3);
                    if (adapter != null) {
                        adapter.setSelectedIds(selectedTeamIds);
                    }
                    updateCells(true);
                    // A teams load that was cancelled when this request started is begun again
                    // here if no teams have arrived.
                    if (teams == null) {
                        loadTeams();
                    }
                }, throwable -> {
                    cancelRequest();
                    setLoading(false);
                    if (mErrorMessenger != null) {
                        mErrorMessenger.showError((Throwable) throwable, this::loadCommonData);
                    }
                });
    }

    private void openLink(String textLink) {
        KhlRouter.getInstance(Z1()).openUrl(textLink);
    }

    /**
     * Teams pass through FilterTeams before they are stored. On success, the cells are redrawn
     * without animation so that slot ids restored earlier turn into team cells.
     */
    private void loadTeams() {
        cancelRequest();
        setLoading(true);
        subscription = teamsDataSource.getTeams()
                .G0(H9.a_2.e())
                .d0(new FilterTeams())
                .i0(v9.a_2.b())
                .F0(teams -> {
                    cancelRequest();
                    setLoading(false);
                    this.teams = (Team[]) teams;
                    if(adapter != null) {
                        adapter.setTeams(this.teams);
                    }
                    updateCells(false);
                }, throwable -> {
                    cancelRequest();
                    // A failed teams load ends the loading state and shows the error with a retry.
                    setLoading(false);
                    if (mErrorMessenger != null) {
                        mErrorMessenger.showError((Throwable) throwable, this::loadTeams);
                    }
                });
    }

    /**
     * The skip button stays only when the host's class is exactly SetupActivity, since getClass is
     * compared and not instanceof. The subtitle is set only when J2() returns an
     * AppSettingsFragment.
     */
    private void setupToolbar() {
        final Activity activity = Z1();
        if (activity.getClass() != SetupActivity.class) {
            mToolbarSkipButton.setVisibility(View.GONE);
        }
        if (J2() instanceof AppSettingsFragment) {
            mToolbarLayout.getToolbar().setSubtitle(2131886671);
        }
    }

    /**
     * Has three states. With permission and loading, it shows the progress and disables the list,
     * the OK button and the cells. With permission and not loading, it reverses that. Without
     * permission, it shows the warning, stops the progress and disables the same views as loading.
     * It returns early once the views are unbound. The cell loops rely on cellViews, which
     * onViewCreated sets alongside the checked views.
     */
    private void setLoading(boolean loading) {
        if (mProgressView == null || mContentLayout == null || mContentView == null || mToolbarOkButton == null) {
            return; // Can be null after the view is unbound
        }
        if (hasPermission) {
            mPermissionWarningView.setVisibility(View.GONE);
            if (loading) {
                mProgressView.start();
                mProgressView.setVisibility(View.VISIBLE);
                ViewAnimations.fadeOut(mContentLayout);
                mContentView.setOnTouchListener((v, event) -> true); // unsubscribe from items touch events
                mContentView.setEnabled(false);
                ViewAnimations.fadeOut(mToolbarOkButton);
                mToolbarOkButton.setEnabled(false);
                for (FenriTraCellView cell : cellViews) {
                    cell.setEnabled(false);
                }
            } else {
                mProgressView.stop();
                mProgressView.setVisibility(View.GONE);
                ViewAnimations.fadeIn(mContentLayout);
                mContentView.setOnTouchListener(null); // subscribe to items touch events
                mContentView.setEnabled(true);
                ViewAnimations.fadeIn(mToolbarOkButton);
                mToolbarOkButton.setEnabled(true);
                for (FenriTraCellView cell : cellViews) {
                    cell.setEnabled(true);
                }
            }
        } else {
            mPermissionWarningView.setVisibility(View.VISIBLE);
            mProgressView.stop();
            mProgressView.setVisibility(View.GONE);
            ViewAnimations.fadeOut(mContentLayout);
            mContentView.setOnTouchListener((v, event) -> true); // unsubscribe from items touch events
            mContentView.setEnabled(false);
            ViewAnimations.fadeOut(mToolbarOkButton);
            mToolbarOkButton.setEnabled(false);
            for (FenriTraCellView cell : cellViews) {
                cell.setEnabled(false);
            }
        }
    }

    /**
     * Only a SetupActivity host is notified; on any other host, skipping or a successful save
     * leaves the screen as it is.
     */
    private void onSkip() {
        if (Z1() instanceof SetupActivity) {
            //noinspection ConstantConditions
            ((SetupActivity) Z1()).onFenriTraSkipped(this);
        }
    }

    /**
     * Re-checks the permission each time. Progress is shown while teams are still missing;
     * otherwise setLoading(false) shows the list, or the warning if permission is missing.
     */
    @Override
    public void G3() {
        super.G3();
        this.hasPermission = permissionHelper.check();
        setLoading(teams == null);
    }

    @NonNull
    @Override
    protected Toolbar getToolbar() {
        return mToolbarLayout.getToolbar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(AppFenriTraSelectorFragment.this, view);
        setupToolbar();
        // The order first, second, third is the slot order that selectedTeamIds and selectedNames
        // use.
        cellViews = AppUtils.arrayOf(new FenriTraCellView[]{mFavTeamFirstCell, mFavTeamSecondCell, mFavTeamThirdCell});

        final boolean isTablet = !Utils.isPhone(f2());
        if (isTablet) {
            // Two columns: rows whose view type is 2 span both columns, and every other row takes
            // one.
            final GridLayoutManager manager = new GridLayoutManager(f2(), 2, RecyclerView.VERTICAL, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mContentView.getAdapter().getItemViewType(position) == 2) {
                        return 2;
                    }
                    return 1;
                }
            });
            mContentView.setLayoutManager(manager);
        } else {
            final LinearLayoutManager manager = new LinearLayoutManager(f2(), RecyclerView.VERTICAL, false);
            mContentView.setLayoutManager(manager);
        }
        // The attach and touch listeners added here are the same instances that q3 removes.
        mContentView.p(attachListener);
        mContentView.q(touchListener);
        final FenriTraItemDecoration decoration = new FenriTraItemDecoration(f2());
        mContentView.n(decoration);

        if (isTablet) {
            adapter = new FenriTraAdapterLand();
        } else {
            adapter = new FenriTraAdapterPort();
        }

        adapter.setSelectedIds(selectedTeamIds);
        // Teams may still be null here; the adapter then gets them later from the loadTeams
        // callback.
        if (teams != null) {
            adapter.setTeams(teams);
        }
        mContentView.setAdapter(adapter);

        for (int i = 0; i < cellViews.length; i++) {
            final FenriTraCellView cell = cellViews[i];
            // Cells start without animation from the current slots and are empty if teams have not
            // loaded yet.
            cell.setTeamWithoutAnimation(findTeamById(teams, selectedTeamIds[i]));
            cell.setClearButtonOnClickListener(createClearListener(cell, i));
        }

        mPermissionWarningView.setButtonOnClickListener(v -> permissionHelper.request());

        mPermissionWarningView.setOnTextLinkClickClickListener(this::openLink);
    }

    /**
     * The selection starts from the cached favourites and is then overridden from the saved state
     * or, when there is none, from the Bundle returned by d2(), which uses the same keys. The
     * teams load starts here. loadCommonData is only passed to DeviceIdHelper.create and is not
     * called here.
     */
    @Override
    public void j3(@Nullable Bundle savedInstanceState) {
        super.j3(savedInstanceState);
        A4(true);
        System.arraycopy(FavoriteTeamsLoader.getCachedFavoriteTeams(), 0, selectedTeamIds, 0, 3);
        if (savedInstanceState != null) {
            restoreSelection(savedInstanceState);
        } else if (d2() != null) {
            restoreSelection(d2());
        }
        // Init data sources
        final AppComponent components = AppComponents.from(f2());
        teamsDataSource = components.khlRepository();
        commonDataSource = components.commonDataProvider();
        loadTeams();
        permissionHelper = DeviceIdHelper.create(this, this::loadCommonData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558501, container, false);
    }

    @Override
    public void o3() {
        // The pending request is cancelled before the data sources are dropped, so its callbacks
        // cannot run afterwards.
        cancelRequest();
        permissionHelper = null;
        teamsDataSource = null;
        super.o3();
    }

    @OnClick
    protected void onOkClick() {
        // An unchanged selection is not sent; the screen just leaves through onSkip.
        if (isSelectionUnchanged()) {
            onSkip();
            return;
        }

        cancelRequest();
        setLoading(true);

        final Integer id0 = selectedTeamIds[0];
        final Integer id1 = selectedTeamIds[1];
        final Integer id2 = selectedTeamIds[2];

        // The three ids, any of them possibly null, are sent in slot order, with y applied using
        // 1,000 ms. On success a toast shows and the screen leaves; on failure a toast shows and
        // the screen and the picks stay for another try.
        subscription = new FavoriteTeamsUtils(teamsDataSource, commonDataSource)
                .update(id0, id1, id2)
                .y(1_000L, TimeUnit.MILLISECONDS)
                .i0(v9.a_2.b())
                .F0(data -> {
                    cancelRequest();
                    setLoading(false);
                    Toast.makeText(f2(), 2131886551, Toast.LENGTH_SHORT).show();
                    onSkip();
                }, throwable -> {
                    cancelRequest();
                    setLoading(false);
                    Toast.makeText(f2(), 2131886550, Toast.LENGTH_SHORT).show();
                });
    }

    @OnClick
    protected void onSkipClick() {
        // Only the names are cleared; selectedTeamIds keeps its values.
        selectedNames.clear();
        onSkip();
    }

    /**
     * Undoes onViewCreated: it detaches the listeners and the adapter, drops cellViews and
     * adapter, and clears the ButterKnife bindings. Request callbacks that arrive later find
     * adapter, cellViews and the bound views null and skip their view work.
     */
    @Override
    public void q3() {

        mPermissionWarningView.setButtonOnClickListener(null);
        mPermissionWarningView.setOnTextLinkClickClickListener(null);

        for (FenriTraCellView cell : cellViews) {
            cell.setClearButtonOnClickListener(null);
        }
        mContentView.setAdapter(null);
        mContentView.s1(touchListener);
        mContentView.r1(attachListener);
        adapter = null;
        cellViews = null;

        //noinspection ConstantConditions
        unbinder.unbind();
        unbinder = null;
        super.q3();
    }
}
