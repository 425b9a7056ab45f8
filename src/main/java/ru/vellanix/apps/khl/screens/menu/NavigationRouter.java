/*
 * Turns each router call into an intent that starts MainActivity showing a given screen type,
 * adding team parameters for the about-team and tickets screens. Instances come from getInstance
 * with the current activity, which both builds and starts the intent. When the current activity is
 * not MainActivity itself, it and the activities below it are finished after the start.
 */
package ru.vellanix.apps.khl.screens.menu;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.aboutteam.AboutTeamParameters;
import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.screens.tickets.TicketsParameters;

final class NavigationRouter implements MenuContract.Router {
    private final FragmentActivity mActivity;

    /**
     * Private, so instances are created only through getInstance.
     */
    private NavigationRouter(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public void openTournamentSelector() {
        openMainActivityWithFragment(FragmentType.TOURNAMENT);
    }

    @Override
    public void openCalendar() {
        openMainActivityWithFragment(FragmentType.CALENDAR);
    }

    @Override
    public void openFeed() {
        openMainActivityWithFragment(FragmentType.FEED);
    }

    @Override
    public void openTable() {
        openMainActivityWithFragment(FragmentType.TABLE);
    }

    @Override
    public void openClubs() {
        openMainActivityWithFragment(FragmentType.CLUBS);
    }

    @Override
    public void openPlayers() {
        openMainActivityWithFragment(FragmentType.PLAYERS);
    }

    @Override
    public void openStats() {
        openMainActivityWithFragment(FragmentType.STATISTICS);
    }

    @Override
    public void openAbout() {
        openMainActivityWithFragment(FragmentType.ABOUT);
    }

    @Override
    public void openSettings() {
        openMainActivityWithFragment(FragmentType.SETTINGS);
    }

    @Override
    public void openAboutTeam(String teamId) {
        // The team id reaches the new screen through the parameters object's toIntent.
        openMainActivityWithFragment(FragmentType.ABOUT_TEAM, new AboutTeamParameters(teamId));
    }

    @Override
    public void openTickets(String teamId) {
        openMainActivityWithFragment(FragmentType.TICKETS, new TicketsParameters(teamId));
    }

    private void openMainActivityWithFragment(FragmentType fragmentType) {
        openMainActivityWithFragment(fragmentType, null);
    }

    private void openMainActivityWithFragment(FragmentType fragmentType, ArgumentsUtils parameters) {
        Intent intent = MainActivity.createIntent(mActivity, fragmentType, 2);
        // Screens without extra arguments pass null, so only the extras from createIntent are set.
        if (parameters != null) {
            parameters.toIntent(intent);
        }
        mActivity.startActivity(intent);
        // The exact class is compared, so a subclass of MainActivity would also be finished.
        if (mActivity.getClass() != MainActivity.class) { // Outside MainActivity, close this activity and the ones below it
            mActivity.finishAffinity();
        }
    }

    public static NavigationRouter getInstance(FragmentActivity activity) {
        return new NavigationRouter(activity);
    }
}
