/*
 * Turns menu navigation requests into intents that start MainActivity with a screen type,
 * optionally carrying extra arguments such as a URL. Each request first checks that the activity
 * is present and that its fragment manager has not saved state, and throws IllegalStateException
 * otherwise. Each method opens the type whose FragmentTypeMapper id equals the id of the menu item
 * that calls it. For example, item 8 calls openTickets, which opens SETTINGS, and that type maps
 * back to 8.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.aboutteam.AboutTeamParameters;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.router.ActivityHolder;
import ru.vellanix.apps.khl.screens.FragmentType;

import ru.vellanix.apps.khl.screens.tickets.TicketsParameters;

final class MenuRouter implements MenuNavigator {
	private final ActivityHolder activity;

	@NonNull
	private FragmentActivity requireActivity() {
		final FragmentActivity activity = this.activity.getActivity();
		final FragmentManager fragmentManager = activity == null  ? null : activity.getSupportFragmentManager();
		// Navigation is refused both when the activity is gone and once the fragment manager has
		// saved its state.
		if(activity == null || fragmentManager == null || fragmentManager.isStateSaved()) {
			throw new IllegalStateException("You must call router's methods when activity is alive");
		}
		return activity;
	}

	private MenuRouter(FragmentActivity activity) {
		this.activity = new ActivityHolder(activity);
	}

	public static MenuRouter create(FragmentActivity activity) {
		return new MenuRouter(activity);
	}

	private void open(FragmentType type) {
		openWithExtras(type, null);
	}

	private void openWithExtras(FragmentType type, ArgumentsUtils arguments) {
		final Activity activity = requireActivity();
		final Intent intent = MainActivity.createIntent(activity, type, 2);
		if(arguments != null) {
			// The arguments write themselves into the intent before it is started.
			arguments.toIntent(intent);
		}
		activity.startActivity(intent);
		// When the current activity is already MainActivity it stays; any other activity finishes
		// itself and the activities below it with the same affinity.
		if(activity.getClass() != MainActivity.class) {
			activity.finishAffinity();
		}
	}

	@Override
	public void openHome() {
		open(FragmentType.TOURNAMENT);
	}

	@Override
	public void openNews() {
		open(FragmentType.CALENDAR);
	}

	@Override
	public void openUrl(String url) {
		// The URL travels to the ABOUT_TEAM screen inside AboutTeamParameters.
		openWithExtras(FragmentType.ABOUT_TEAM, new AboutTeamParameters(url));
	}

	@Override
	public void openSchedule() {
		open(FragmentType.TABLE);
	}

	@Override
	public void openStandings() {
		open(FragmentType.FEED);

	}

	@Override
	public void openTeams() {
		open(FragmentType.CLUBS);

	}

	@Override
	public void openPlayers() {
		open(FragmentType.PLAYERS);

	}

	@Override
	public void openShare(String url) {
		// The URL travels to the TICKETS screen inside TicketsParameters.
		openWithExtras(FragmentType.TICKETS, new TicketsParameters(url));
	}

	@Override
	public void openSettings() {
		open(FragmentType.STATISTICS);
	}

	@Override
	public void openTickets() {
		open(FragmentType.SETTINGS);

	}

	@Override
	public void openSupport() {
		open(FragmentType.ABOUT);
	}
}
