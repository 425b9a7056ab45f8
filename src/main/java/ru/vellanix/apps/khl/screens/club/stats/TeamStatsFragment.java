package ru.vellanix.apps.khl.screens.club.stats;

import di.AppComponents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.KhlRepository;
import app.binding.ErrorListBinding;
import app.club.screens.ClubTabFragment;

import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.AppUtils;

import rx.Transformers;

import x9.e_2;
import x9.m_2;

/**
 * Shows the team's stats, tables and playoff pair for the current tournament's season. Content
 * replaces the progress wheel only once both team and season are set.
 */
public class TeamStatsFragment extends ClubTabFragment {

    private KhlRepository seasonRepository;
    private final TeamStatsAdapter adapter = new TeamStatsAdapter();
    private ErrorListBinding binding;
    private m_2 disposable;
    private Tournament tournament;

    // Данные о команде
    private Team team;
    private Season season;

    public TeamStatsFragment() {
        B4(true);
    }

    private void disposeRequest() {
        if (disposable != null) {
            disposable.e();
            disposable = null;
        }
    }

    private void setupGrid(RecyclerView recyclerView) {
        // Landscape uses 8 columns and portrait 4. Stat cells take one column each, and every
        // other row spans the full width.
        final int fullSpan = AppUtils.isLandscape(g2()) ? 8 : 4;

        GridLayoutManager lm = new GridLayoutManager(g2(), fullSpan);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 1;
                } else {
                    return fullSpan;
                }
            }
        });

        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);
    }

    private void loadSeasons() {
        // Only one season request runs at a time, and a pending one is not restarted.
        if (disposable == null) {
            disposable = seasonRepository.getSeasons()
                 .R(e_2::V)
                 .M0(s -> tournament.getSeason().equalsIgnoreCase(s.getSeason()))
                 .n(Transformers.getIoTransformer())
                 .D0(this::onSeasonSelected, this::showError);
        }
    }

    private void showError(Throwable error) {
        // The request is cleared first so the retry handed to the messenger can start a fresh one
        // through loadSeasons.
        disposeRequest();
        binding.messenger.showError(error, this::loadSeasons);
    }

    private void onSeasonSelected(Season season) {
        disposeRequest();
        this.season = season;
        // The season can arrive before the team. In that case setTeam fills the adapter later.
        if (team != null) {
            adapter.setData(team, season, tournament);
        }

        updateVisibility();
    }

    private void updateVisibility() {
        if (binding != null) {
            if (team == null || season == null) {
                binding.progressWheel.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.progressWheel.setVisibility(View.INVISIBLE);
                binding.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void k3(Bundle savedInstanceState) {
        super.k3(savedInstanceState);
        tournament = AppUtils.getCurrentTournament(g2());
        seasonRepository = AppComponents.from(g2()).getKhlRepository();
        // A season kept from an earlier load skips the request.
        if (season == null) {
            loadSeasons();
        } else if (team != null) {
            adapter.setData(team, season, tournament);
        }
    }

    @Override
    public View o3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ErrorListBinding.inflate(inflater, container, false);
        setupGrid(binding.recyclerView);
        updateVisibility();
        return binding.getRoot();
    }

    @Override
    public void p3() {
        disposeRequest();
        seasonRepository = null;
        adapter.setData(null, null, null);
        super.p3();
    }

    @Override
    public void r3() {
        // The adapter is a fragment field and outlives the view, so it is detached from the old
        // RecyclerView.
        binding.recyclerView.setAdapter(null);
        binding = null;
        super.r3();
    }

    @Override
    public void setTeam(Team team) {
        this.team = team;
        // seasonRepository is set in k3 and cleared in p3. Outside that window the team is only
        // stored, and k3 uses it later.
        if (seasonRepository != null && season == null) {
            loadSeasons();
        } else if (team != null && season != null) {
            adapter.setData(team, season, tournament);
        }

        updateVisibility();
    }
}
