/*
 * A club tab that shows the team statistics grid once both the team and its season are known. The
 * team arrives through setTeam. The season is loaded from the repository by matching the current
 * tournament's season name. Whichever of the two arrives last calls setData on the adapter. A
 * progress wheel replaces the content until both are present, and a failed load shows an error
 * with a retry that reruns loadSeasons.
 */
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

import rx.Observable;
import rx.Subscription;

public class TeamStatsFragment extends ClubTabFragment {

    private KhlRepository seasonRepository;
    /**
     * Outlives the view: created with the fragment and emptied in onDestroy.
     */
    private final TeamStatsAdapter adapter = new TeamStatsAdapter();
    private ErrorListBinding binding;
    /**
     * Non-null only while a season request is in flight; both the success and the error path clear
     * it.
     */
    private Subscription disposable;
    private Tournament tournament;

    // Данные о команде
    private Team team;
    private Season season;

    public TeamStatsFragment() {
        setHasOptionsMenu(true);
    }

    private void disposeRequest() {
        if (disposable != null) {
            disposable.unsubscribe();
            disposable = null;
        }
    }

    private void setupGrid(RecyclerView recyclerView) {
        // Landscape grids have 8 columns and portrait grids 4. Each stat cell spans 1, so 8 or 4
        // stats share a row, and every other row spans the full width.
        final int fullSpan = AppUtils.isLandscape(getContext()) ? 8 : 4;

        GridLayoutManager lm = new GridLayoutManager(getContext(), fullSpan);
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
        // This guard stops repeated calls from onCreate, onCreateView, setTeam or the retry from
        // starting a second request.
        if (disposable == null) {
            disposable = ((Observable<Season[]>) seasonRepository.getSeasons())
                 .flatMap(Observable::from)
                 .first(s -> tournament.getSeason().equalsIgnoreCase(s.getSeason()))
                 .compose(Transformers.getIoTransformer())
                 .subscribe(this::onSeasonSelected, this::showError);
        }
    }

    private void showError(Throwable error) {
        disposeRequest();
        // Without a view the error is dropped, but the cleared request lets a later call start a
        // new load.
        if (binding != null) {
            binding.messenger.showError(error, this::loadSeasons);
        }
    }

    private void onSeasonSelected(Season season) {
        disposeRequest();
        this.season = season;
        // With no team yet, the season is kept and setTeam fills the adapter later.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tournament = AppUtils.getCurrentTournament(getContext());
        seasonRepository = AppComponents.from(getContext()).khlRepository();
        // A season kept from earlier means no reload; the adapter is refilled if a team is also
        // known.
        if (season == null) {
            loadSeasons();
        } else if (team != null) {
            adapter.setData(team, season, tournament);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ErrorListBinding.inflate(inflater, container, false);
        setupGrid(binding.recyclerView);
        updateVisibility();
        if (season == null && seasonRepository != null) {
            loadSeasons();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        disposeRequest();
        seasonRepository = null;
        // Resets the adapter to only its closing row and drops the team, season and tournament it
        // held.
        adapter.setData(null, null, null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the RecyclerView release its holders while the adapter itself
        // stays with the fragment.
        binding.recyclerView.setAdapter(null);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void setTeam(Team team) {
        this.team = team;
        // seasonRepository is set in onCreate and cleared in onDestroy. Outside that window the team is only
        // stored, and onCreate uses it later.
        if (seasonRepository != null && season == null) {
            loadSeasons();
        } else if (team != null && season != null) {
            // With a season already loaded, the adapter is refilled with the new team.
            adapter.setData(team, season, tournament);
        }

        updateVisibility();
    }
}
