/*
 * Shows the club list of the filter screen and tracks which clubs are selected. bind picks a
 * two-column grid on tablets or a plain list on phones, creates the matching adapter, sets up the
 * recycler and loads teams if none are held. Teams come from the repository's getTeams source
 * mapped by TeamsMapper and stay in teams, so a later bind reuses them. Selection changes flow
 * from the adapter into selectedClubs and allSelected and on to the SelectionListener.
 */
package ru.vellanix.apps.khl.screens.filters;

import di.AppComponent;
import di.AppComponents;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Set;
import java.util.TreeSet;

import m9.g_2;

import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.Utils;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import t9.e_2;
import t9.m_2;

import teams.SelectionListener;
import teams.TeamsMapper;

class ClubsHolder {

    @BindView(R.id.clubs_content)
    RecyclerView mClubsContentView;

    private e_2 teamsSource;
    /**
     * Starts empty so the first bind loads; onTeamsLoaded replaces it, and unbind keeps it.
     */
    private Team[] teams = new Team[0];
    private Unbinder unbinder;
    /**
     * Holds selected ids until an adapter exists; replaced by whatever set the adapter callback or
     * setSelected supplies.
     */
    private Set selectedClubs = new TreeSet<>();
    private boolean allSelected;
    private boolean isTablet;
    private SelectionListener selectionListener;
    private ErrorMessenger errorMessenger;
    /**
     * Latest load only: loadTeams and loadTeamsIfEmpty both overwrite it, and cancelRequest calls
     * e() on it after a result, an error or unbind.
     */
    private m_2 subscription;
    private ClubsAdapter adapter;

    ClubsHolder(Context context) {
        AppComponent component = AppComponents.from(context);
        teamsSource = component.khlRepository().getTeams();
    }


    private void cancelRequest() {
        if (this.subscription != null) {
            this.subscription.e();
        }
    }

    private void setUpRecycler(RecyclerView clubsContentView) {
        Context context = clubsContentView.getContext();
        RecyclerView.LayoutManager layoutManager;
        if (isTablet) {
            layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == GridClubsAdapter.ClubViewType.HEADER.ordinal()) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        } else {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        }
        clubsContentView.setLayoutManager(layoutManager);
        clubsContentView.setAdapter(adapter);
        clubsContentView.n(new ClubsSpacingDecoration(context));
    }

    /**
     * Must run after isTablet is set and before setUpRecycler, which installs this adapter and
     * whose span lookup reads it.
     */
    private void createAdapter() {
        if (isTablet) {
            adapter = new GridClubsAdapter();
        } else {
            adapter = new ListClubsAdapter();
        }
        adapter.setTeams(teams);
        adapter.setSelected(selectedClubs);
        adapter.setOnSelectionChanged((Set selected, boolean allSelected1) -> {
            selectedClubs = selected;
            allSelected = allSelected1;
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selected, allSelected1);
            }
        });
    }

    /**
     * The retry handed to showError is loadTeams, which loads even when teams is not empty.
     */
    private void onLoadError(Throwable e) {
        cancelRequest();
        if (errorMessenger != null) {
            errorMessenger.showError(e, this::loadTeams);
        }
    }

    private void onTeamsLoaded(Team[] models) {
        cancelRequest();
        this.teams = models;
        adapter.setTeams(models);
    }

    /**
     * Unconditional load used as the error retry; loadTeamsIfEmpty runs the same chain only when
     * no teams are held.
     */
    private void loadTeams() {
        subscription = teamsSource
                .d0(new TeamsMapper())
                .n(g_2.a())
                .F0(loaded -> onTeamsLoaded((Team[]) loaded), error -> onLoadError((Throwable) error));
    }

    private void loadTeamsIfEmpty() {
        // A load that returns an empty array leaves teams empty, so the next bind asks again.
        if (teams == null || teams.length == 0) {
            subscription = teamsSource
                    .d0(new TeamsMapper())
                    .n(g_2.a())
                    .F0(loaded -> onTeamsLoaded((Team[]) loaded), error -> onLoadError((Throwable) error));
        }
    }

    @OnClick
    void checkAll(View v) {
        // Toggles on allSelected as last reported by the adapter or reset by setSelected.
        if (allSelected) {
            adapter.clearAll();
        } else {
            adapter.selectAll();
        }
    }

    void bind(View view) {
        // isTablet is fixed here from the view's context, before createAdapter and setUpRecycler
        // read it.
        isTablet = !Utils.isPhone(view.getContext());
        unbinder = ButterKnife.bind(this, view);
        createAdapter();
        setUpRecycler(mClubsContentView);
        loadTeamsIfEmpty();
    }

    /**
     * Detaches the adapter, clears the bindings, stops the load and empties the adapter's teams;
     * the held teams array stays for the next bind.
     */
    void unbind() {
        mClubsContentView.setAdapter(null);
        unbinder.unbind();
        unbinder = null;
        cancelRequest();
        adapter.setTeams(new Team[0]);
    }

    void setErrorMessenger(ErrorMessenger errorMessenger) {
        this.errorMessenger = errorMessenger;
    }

    void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Resets allSelected to false. Before bind no adapter exists, and createAdapter later applies
     * selectedClubs.
     */
    void setSelected(Set selectedClubs) {
        this.selectedClubs = selectedClubs;
        this.allSelected = false;
        if (this.adapter != null) {
            this.adapter.setSelected(selectedClubs);
        }
    }
}
