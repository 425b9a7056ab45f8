/*
 * Shows one club: a toolbar with name, logo and a "conference • division" subtitle, a tab
 * selector, and a container that holds one ClubSection at a time. j3 reads ClubArgs from the
 * arguments, starts loading the Team through KhlRepository and prefetches only when there is no
 * saved state. Until the team arrives, the toolbar uses ClubArgs. A loaded team refreshes the
 * toolbar if views exist and is passed to the current section. A load error goes to ErrorMessenger
 * with a reload retry, or waits in pendingError until the view exists.
 */
package ru.vellanix.apps.khl.screens.club;

import rx.android.schedulers.AndroidSchedulers;
import arguments.ArgumentsUtils;

import di.AppComponents;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;


import sections.ClubSection;

import prefetch.ClubPrefetcher;

import app.api.KhlRepository;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.screens.BaseFragment;
import ru.vellanix.apps.khl.screens.club.calendar.ClubCalendarFragment;
import ru.vellanix.apps.khl.screens.club.info.ClubInfo;
import ru.vellanix.apps.khl.screens.club.players.ClubPlayers;
import ru.vellanix.apps.khl.screens.club.stats.ClubStats;
import ru.vellanix.apps.khl.widgets.SelectorLinearLayout;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import ru.vellanix.apps.khl.widgets.errors.ErrorMessenger;

import streams.LoadTask;
import rx.Observable;

public final class ClubFragment extends BaseFragment {

	@BindView(R.id.toolbar_layout) protected ToolbarLayout mToolbarLayout;
	@BindView(R.id.toolbar_logo) protected SimpleDraweeView mToolbarLogoImageView;
	@BindView(R.id.error_messenger) ErrorMessenger mErrorMessenger;
	@BindView(R.id.selector_view) SelectorLinearLayout mSelector;
	private Unbinder unbinder;
	/**
	 * Index 0–3 for selectTab; held on the fragment so n3 reselects it when the view is rebuilt.
	 */
	private int selectedTab = 0;

	private LoadTask loadSubscription;
	private Team team;
	/**
	 * An error that arrived while mErrorMessenger was null; I3 hands it to showError once.
	 */
	private Throwable pendingError;

	/**
	 * The section last placed in fragment_container, or null after hideContent; onTeamLoaded
	 * passes the team to it.
	 */
	private ClubSection contentFragment;

	private KhlRepository teamRepository;

	private ClubArgs args;

	public ClubFragment() {
		A4(true);
	}

	private void showInfo() {
		// A new ClubInfo is created only when no section is held; an existing section, whatever
		// its tab, is kept.
		if (this.contentFragment == null) {
			this.contentFragment = new ClubInfo();
			showFragment(this.contentFragment);
		} else {
			n2()
					.p()
					.g(this.contentFragment)
					.i();
		}
	}

	private void cancelLoad() {
		if (this.loadSubscription != null) {
			// Nulling after cancel makes repeated calls, from onTeamLoaded and o3, do nothing.
			this.loadSubscription.cancel();
			this.loadSubscription = null;
		}
	}

	private void refreshToolbar() {
		updateToolbar();
	}

	private void showContent() {
		FragmentManager manager = n2();
		if (!manager.J0()) {
			manager.p()
					.l(this.contentFragment)
					.i();
		}
	}

	private void updateToolbar() {
		String name;
		Uri iconUrl;
		String conference;
		String division;

		// Order of sources: loaded team, then ClubArgs, then an empty title with no subtitle. For
		// example, conference "A" and division "B" give the subtitle "A • B"; if either is null,
		// the subtitle is removed.
		if (this.team != null) {
			name = this.team.getName();
			iconUrl = this.team.getImage() != null ? Uri.parse(this.team.getImage()) : null;

			conference = this.team.getConference();
			division = this.team.getDivision();
		} else if(this.args != null) {
			name = this.args.name;
			iconUrl = this.args.image != null ? Uri.parse(this.args.image) : null;

			conference = this.args.conference;
			division = this.args.division;
		} else {
			name = "";
			iconUrl = null;

			conference = null;
			division = null;
		}

		this.mToolbarLayout.getToolbar().setTitle(name);
		if (conference != null && division != null) {
			this.mToolbarLayout.getToolbar().setSubtitle(conference + " \u2022 " + division);
		} else {
			this.mToolbarLayout.getToolbar().setSubtitle(null);
		}
		this.mToolbarLogoImageView.setImageURI(iconUrl);
	}

	private void readArgs(Bundle args) {
		// The Bundle must hold an OpenClubAction; its ClubArgs feed loadTeam and the toolbar
		// fallback.
		OpenClubAction action = ArgumentsUtils.fromBundle(args, OpenClubAction.class);
		this.args = action.getClubArgs();
	}

	private void loadTeam() {
		// With no args nothing is loaded. Results are delivered on the main thread because
		// onTeamLoaded and showError touch views. showError also passes this method as the retry.
		if (this.args != null) {
			this.loadSubscription = observeTeam(this.args.id)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onTeamLoaded,
							this::showError);
		}
	}

	private void showError(Throwable error) {
		if (this.mErrorMessenger != null) {
			this.mErrorMessenger.show(error, () -> loadTeam());
		} else {
			// No view yet: keep the error until the view is created
			this.pendingError = error;
		}
	}

	private void selectTab(int tab) {
		this.selectedTab = tab;

		ClubSection section;
		switch (tab) {
			case 0: {
				section = new ClubInfo();
				break;
			}
			case 1: {
				section = new ClubPlayers();
				break;
			}
			case 2: {
				section = new ClubCalendarFragment();
				break;
			}
			case 3: {
				section = new ClubStats();
				break;
			}
			default: {
				// Any index outside 0–3 is rejected.
				throw new AssertionError();
			}
		}

		// A section created before the team loads gets it later from onTeamLoaded, through
		// contentFragment, which showFragment sets.
		Team team = this.team;
		if (team != null) {
			section.setTeam(team);
		}
		showFragment(section);
	}

	private void onTeamLoaded(Team team) {
		// The load is dropped after the first team is delivered.
		cancelLoad();
		this.team = team;
		// mToolbarLayout is null before n3 binds views and after q3 unbinds them; n3 then fills
		// the toolbar from the stored team itself.
		if (this.mToolbarLayout != null) {
			refreshToolbar();
		}

		if (this.contentFragment != null) {
			this.contentFragment.setTeam(team);
		}
	}

	private void deliverPendingError() {
		Throwable error = this.pendingError;
		if (error != null) {
			this.pendingError = null;
			showError(error);
		}
	}

	private void hideContent() {
		FragmentManager manager = n2();
		if (!manager.J0()) {
			if (this.contentFragment != null) {
				manager.p()
						.o(this.contentFragment)
						.i();
			}
		}
		// Cleared even if the transaction was skipped, so showInfo creates a fresh ClubInfo next
		// time.
		this.contentFragment = null;
	}

	private void showFragment(ClubSection fragment) {
		n2().p()
				.p(R.id.fragment_container, fragment)
				.i();

		// Recorded so that onTeamLoaded and hideContent act on the section now shown.
		this.contentFragment = fragment;
	}

	private Observable<Team> observeTeam(int teamId) {
		return this.teamRepository.getTeam(teamId)
				.map(TeamHolder::getTeam);
	}

	/**
	 * G3 makes sure a section exists before H3 calls showContent on it; o3 removes it through
	 * hideContent.
	 */
	@Override
	public void G3() {
		showInfo();

		super.G3();
	}

	@Override
	public void H3() {
		showContent();

		super.H3();
	}

	@Override
	public Toolbar getToolbar() {
		return this.mToolbarLayout.getToolbar();
	}

	@Override
	public void I3(View view, Bundle savedInstanceState) {
		super.I3(view, savedInstanceState);

		// If mErrorMessenger is still null here, showError simply stores the error again.
		deliverPendingError();
	}

	@Override
	public void j3(Bundle savedInstanceState) {
		super.j3(savedInstanceState);

		// Must be set before loadTeam, which calls observeTeam on it.
		this.teamRepository = AppComponents.from(f2()).khlRepository();
		readArgs(d2());
		loadTeam();

		if (savedInstanceState == null) {
			ClubPrefetcher.with(f2()).prefetch();
		}
	}

	@Override
	public View n3(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(2131558453, container, false);
		this.unbinder = ButterKnife.bind(this, root);

		refreshToolbar();

		// The listener is attached after select, so restoring the tab does not reach selectTab
		// through it.
		this.mSelector.select(this.selectedTab);
		this.mSelector.setSelectionChangeListener(this::selectTab);

		return root;
	}

	@Override
	public void o3() {
		hideContent();
		cancelLoad();

		super.o3();
	}

	@Override
	public void q3() {
		// unbind() nulls the bound views; the null checks in showError and onTeamLoaded rely on
		// this.
		this.unbinder.unbind();
		this.unbinder = null;

		super.q3();
	}

	/**
	 * id is the team fetched by observeTeam; the other fields fill the toolbar until the team
	 * loads, and image is parsed as a Uri.
	 */
	final static class ClubArgs implements Serializable {
		final int id;
		final String name;
		final String conference;
		final String division;
		final String image;

		public ClubArgs(int id, String name, String conference, String division, String image) {
			this.id = id;
			this.name = name;
			this.conference = conference;
			this.division = division;
			this.image = image;
		}
	}
}
