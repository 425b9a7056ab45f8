/*
 * Shows the club list with a West/East conference selector, acting as the view that a
 * ClubsPresenterContract drives. The presenter is built in onCreate, started in onStart and
 * stopped in onStop, and it calls back into the show* methods to switch between loading, error and
 * team-list states. A tap on the selector goes to the presenter as a Conference. A tap on a team
 * opens its screen through KhlRouter. The binding exists only between onCreateView and
 * onDestroyView, so the show* callbacks need that window.
 */
package ru.vellanix.apps.khl.screens.clubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListToolbarBinding;
import app.club.screens.TeamArgs;

import ru.vellanix.apps.khl.router.KhlRouter;

import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.widgets.SelectorLinearLayout;

public final class ClubsFragment extends ToolbarFragment implements ClubsView {

    private ListToolbarBinding binding;
    private ClubsPresenterContract presenter;
    /**
     * Created with the fragment rather than the view, so it outlives onDestroyView; the click
     * listener and RecyclerView link are cleared there and set again in onViewCreated.
     */
    private TeamsAdapter adapter = new TeamsAdapter();

    public ClubsFragment() {
        super();
        setHasOptionsMenu(true);
    }

    private void setupRecycler(RecyclerView recyclerView) {
        // A vertical, non-reversed list; TeamDividerDecoration adds the spacing and the dividers
        // between team rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new TeamDividerDecoration(getContext()));
    }

    private void openTeamScreen(Team team) {
        KhlRouter.getInstance(requireActivity()).open(new TeamArgs(team));
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast makes any presenter that is not a ClubsPresenterContract fail here with
        // ClassCastException.
        setPresenter((ClubsPresenterContract) presenter);
    }

    @Override
    public void showSelectedConference(Conference conference) {
        // Index -1 is kept for null or any other conference, so a null selection is passed to
        // selectChild as -1; WEST is 0 and EAST is 1, matching conferenceSelectionListener.
        int index = -1;
        if (conference == Conference.WEST) {
            index = 0;
        } else if (conference == Conference.EAST) {
            index = 1;
        }
        binding.selectorLayout.selectChild(index);
    }

    @Override
    public void onStart() {
        super.onStart();

        presenter.start();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before super.onStop, so its subscription is gone before the
        // fragment finishes stopping and no show* call arrives while stopped.
        presenter.stop();

        super.onStop();
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar.getToolbar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.selectorLayout.setSelectionChangeListener(conferenceSelectionListener);

        setupRecycler(binding.recyclerView);

        adapter.setOnTeamClickListener(this::openTeamScreen);
    }

    public void setPresenter(ClubsPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String message) {
        binding.recyclerView.setVisibility(View.INVISIBLE);
        binding.progressWheel.setVisibility(View.GONE);
        // The error widget's action calls presenter.refresh, which re-requests teams and goes back
        // through showLoading.
        binding.errorMessenger.show(message, presenter::refresh);
    }

    @Override
    public void showLoading() {
        binding.errorMessenger.dismiss();
        binding.progressWheel.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showConferences(Set<Conference> conferences) {
        // Null or empty hides the whole selector; otherwise footerText shows only when WEST is
        // present and titleText only when EAST is present.
        if (conferences == null || conferences.isEmpty()) {
            binding.selectorLayout.setVisibility(View.GONE);
        } else {
            binding.selectorLayout.setVisibility(View.VISIBLE);
            binding.footerText.setVisibility(
                    conferences.contains(Conference.WEST) ? View.VISIBLE : View.GONE
            );
            binding.titleText.setVisibility(
                    conferences.contains(Conference.EAST) ? View.VISIBLE : View.GONE
            );
        }
    }

    @Override
    public void showTeams(List<Team> teams) {
        // Clears any error and progress before the list is shown, so the same call ends both the
        // loading and the error states.
        binding.errorMessenger.dismiss();
        binding.progressWheel.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        adapter.setTeams(teams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating the provider already attaches the presenter to this fragment through
        // setPresenter.
        ClubsPresenterProvider presenterProvider = ClubsPresenterProvider.create(this, requireContext());
        setPresenter(presenterProvider.getPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ListToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so its listener (which captures this fragment) and its
        // link to the old RecyclerView are cleared before the binding is dropped.
        adapter.setOnTeamClickListener(null);
        binding.recyclerView.setAdapter(null);
        binding = null;

        super.onDestroyView();
    }

    private final SelectorLinearLayout.SelectionChangeListener conferenceSelectionListener =
            position -> {
                // Position 0 means WEST and any other position means EAST, the reverse of the
                // mapping in showSelectedConference.
                Conference conference = (position == 0) ? Conference.WEST : Conference.EAST;
                presenter.selectConference(conference);
            };
}
