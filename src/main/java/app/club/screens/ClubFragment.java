/*
 * Shows one club's screen: a toolbar header with the team's name, conference, division and image,
 * a tab selector, and a content area holding one tab fragment at a time. The header is first
 * filled from the TeamInfo passed in the arguments and refilled once the full Team arrives from
 * the repository request started in onCreate. The loaded Team is handed to the current tab and to
 * each tab created later. Since the request can finish or fail before the view exists or after it
 * is gone, binding is null-checked and errors are held in pendingError until onViewCreated.
 */
package app.club.screens;

import di.AppComponents;

import arguments.ArgumentsUtils;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.analytics.AppStartStats;
import app.api.KhlRepository;
import app.binding.SelectorToolbarBinding;
import app.roster.TeamRosterFragment;
import rx.Transformers;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.screens.ToolbarFragment;
import ru.vellanix.apps.khl.screens.club.calendar.CalendarFragment;
import ru.vellanix.apps.khl.screens.club.info.TeamInfoFragment;
import ru.vellanix.apps.khl.screens.club.stats.TeamStatsFragment;

import rx.Observable;
import rx.Subscription;

public final class ClubFragment extends ToolbarFragment {

    /**
     * Serializable snapshot of a team carried in the fragment arguments, so the header can be
     * drawn before the network load finishes.
     */
    static final class TeamInfo implements Serializable {
        final int id;
        final String name;
        final String conference;
        final String division;
        final String image;

        public TeamInfo(final int id,
                        final String name,
                        final String conference,
                        final String division,
                        final String image) {
            this.id = id;
            this.name = name;
            this.conference = conference;
            this.division = division;
            this.image = image;
        }
    }

    private KhlRepository teamRepository;
    private SelectorToolbarBinding binding;
    private SimpleDraweeView headerImage;
    
    private ClubTabFragment contentFragment;
    private Throwable pendingError;

    private Subscription subscription;
    private TeamInfo teamInfo;
    private Team team;
    /**
     * Selected tab position (0 info, 1 roster, 2 calendar, 3 stats); restored into the selector in
     * onViewCreated.
     */
    private int tabIndex = 0;

    public ClubFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        // Creates the info tab on the first start and re-attaches the current tab on later starts,
        // which undoes the detach done in onStop.
        showOverview();
        super.onStart();
    }

    @Override
    public void onStop() {
        hideContentFragment();
        super.onStop();
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbarLayout.getToolbar();
    }

    // LifeCycle

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teamRepository = AppComponents.from(getContext()).khlRepository();
        // teamInfo must be set before loadTeam, which takes the team id from it.
        readTeamArgs(getArguments());
        loadTeam();

        // A null state means a fresh opening rather than a recreation, so each opening is counted
        // once.
        if (savedInstanceState == null) {
            AppStartStats.getInstance(getContext()).incrementTeamOpenings();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectorToolbarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerImage = view.findViewById(R.id.header_team_image);
        // The team may already be loaded by now, in which case the header shows the full Team
        // rather than the argument snapshot.
        refreshHeader();

        binding.selectorLayout.selectChild(tabIndex);
        binding.selectorLayout.setSelectionChangeListener(this::showTab);
        // Runs after binding is set, so an error that arrived while there was no view can now be
        // shown.
        deliverPendingError();
    }

    @Override
    public void onDestroy() {
        hideTab();
        // Cancelling here keeps onTeamLoaded and handleError from running on a destroyed fragment.
        disposeRequest();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        headerImage = null;
        // Clearing binding sends later callbacks down their no-view paths.
        binding = null;
        super.onDestroyView();
    }

    // Utils

    private void showOverview() {
        if (contentFragment != null) {
            getFragmentManager().beginTransaction()
                    .attach(contentFragment)
                    .commit();
        } else {
            contentFragment = new TeamInfoFragment();
            showFragment(contentFragment);
        }
    }

    private void disposeRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void refreshHeader() {
        updateHeader();
    }

    private void hideContentFragment() {
        final FragmentManager fm = getFragmentManager();
        if (!fm.isStateSaved()) {
            fm.beginTransaction().detach(contentFragment).commit();
        }
    }

    private void updateHeader() {
        String title = "";
        String conference = null;
        String division = null;
        String image = null;
        
        if (team != null) {
            title = team.getName();
            image = team.getImage();
            conference = team.getConference();
            division = team.getDivision();
        } else if (teamInfo != null){
            title = teamInfo.name;
            image = teamInfo.image;
            conference = teamInfo.conference;
            division = teamInfo.division;
        }

        Uri imageUri = null;
        if (image != null) {
            imageUri = Uri.parse(image);
        }

        binding.toolbarLayout.getToolbar().setTitle(title);
        // The subtitle needs both parts, e.g. "East" and "North" give "East • North"; if either is
        // missing it is cleared.
        if (conference != null && division != null) {
            binding.toolbarLayout.getToolbar().setSubtitle(conference + " \u2022 " + division);
        } else {
            binding.toolbarLayout.getToolbar().setSubtitle(null);
        }
        headerImage.setImageURI(imageUri);
    }

    private void readTeamArgs(final Bundle bundle) {
        final TeamArgs args = (TeamArgs) ArgumentsUtils.fromBundle(bundle, TeamArgs.class);
        teamInfo = args.getInfo();
    }

    private void loadTeam() {
        if (teamInfo != null) {
            subscription = fetchTeam(teamInfo.id)
                    .compose(Transformers.getIoTransformer())
                    .subscribe(this::onTeamLoaded, this::handleError);
        }
    }

    private void handleError(final Throwable throwable) {
        if (binding != null) {
            // The error view is given loadTeam as its retry action, which starts a fresh request
            // from teamInfo.id.
            binding.errorMessenger.showError(throwable, this::loadTeam);
        } else {
            // No view yet, so the error waits for deliverPendingError in onViewCreated; a newer
            // error replaces an older one.
            pendingError = throwable;
        }
    }

    // Tab positions: 0 info, 1 roster, 2 calendar, 3 stats
    private void showTab(final int position) {
        this.tabIndex = position;
        ClubTabFragment clubTabFragment;
        switch (position) {
            case 0:
                clubTabFragment = new TeamInfoFragment();
                break;

            case 1:
                clubTabFragment = new TeamRosterFragment();
                break;

            case 2:
                clubTabFragment = new CalendarFragment();
                break;

            case 3:
                clubTabFragment = new TeamStatsFragment();
                break;

            default:
                // Only positions 0 to 3 exist in the selector; any other value stops here.
                throw new AssertionError();
        }

        // Before the team loads, the new tab gets nothing here and is updated later by
        // onTeamLoaded through contentFragment.
        if (team != null) {
            clubTabFragment.setTeam(team);
        }
        showFragment(clubTabFragment);
    }

    private void onTeamLoaded(@NonNull Team team) {
        // The request has completed, so its subscription is released and cleared.
        disposeRequest();
        ClubFragment.this.team = team;
        if (binding != null) {
            updateHeader();
        }
        if (contentFragment != null) {
            contentFragment.setTeam(team);
        }
    }

    private void deliverPendingError() {
        if (pendingError != null) {
            final Throwable tmp = pendingError;
            // Cleared before handleError so the same error is not delivered twice.
            pendingError = null;
            handleError(tmp);
        }
    }

    private void hideTab() {
        final FragmentManager fm = getFragmentManager();
        // The transaction is skipped when fm.isStateSaved() is true, but contentFragment is cleared either
        // way.
        if ((!fm.isStateSaved()) && contentFragment != null) {
            fm.beginTransaction().remove(contentFragment).commit();
        }
        contentFragment = null;
    }

    private void showFragment(final ClubTabFragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.content_layout, fragment)
                .commit();
        // Tracked so stop, start, destroy and a late team load act on the fragment now shown.
        contentFragment = fragment;
    }

    // Network

    private Observable<Team> fetchTeam(int videoId) {
        return ((Observable<TeamHolder>) teamRepository.getTeam(videoId))
                .map(TeamHolder::getTeam);
    }
}
