/*
 * Builds the settings rows in a fixed order from a customer, the favourite teams, a tournament and
 * a version string, reading texts from string resources. The row ids are 0, 1, 2, 4, 5, 6, 7 and 8
 * in list order, and they are what SettingsPresenter.onItemClick switches on. Every row except the
 * final version row has a divider.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Customer;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.utils.ListUtils;

final class SettingsItemFactory {

    private final Context context;

    public SettingsItemFactory(Context context) {
        this.context = context;
    }

    private RegularItem createVersionItem(String appVersion) {
        // The subtitle joins the app_version_title text, a space and the version. The divider is
        // off because this row is last.
        return new RegularItem(8, context.getString(R.string.settings_version_title), context.getString(R.string.app_version_title) + " " + appVersion, false);
    }

    private RegularItem createAccountItem(Customer customer) {
        String caption, subtitle;
        // A null customer means nobody is signed in: the row shows the account title with no
        // subtitle. Otherwise it shows the logged-in title with the customer's name.
        if (customer == null) {
            caption = context.getString(R.string.settings_account_title);
            subtitle = null;
        } else {
            caption = context.getString(R.string.settings_logged_in);
            subtitle = getCustomerName(customer);
        }
        return new RegularItem(0, caption, subtitle, true);
    }

    private FavoriteTeamsItem createFavoriteTeamsItem(List<Team> fenriTra) {
        String caption = context.getString(R.string.settings_fav_teams_title);
        // The subtitle is always the settings_fav_empty text, whatever teams are passed.
        String subtitle = context.getString(R.string.settings_fav_empty);
        // Only each team's image address reaches the row; the cast suggests mapList hands the
        // lambda an untyped element.
        List<String> teamLogos = ListUtils.mapList(fenriTra, team -> ((Team) team).getImage());
        return new FavoriteTeamsItem(1, caption, subtitle, true, teamLogos);
    }

    private RegularItem createShareItem() {
        return new RegularItem(7, context.getString(R.string.settings_share_title), null, true);
    }

    private RegularItem createNotificationsItem() {
        return new RegularItem(2, context.getString(R.string.settings_quick_notification_title), context.getString(R.string.settings_quick_notification_sub_title), true);
    }

    private RegularItem createSupportItem() {
        return new RegularItem(6, context.getString(R.string.settings_support_title), null, true);
    }

    private RegularItem createAboutItem() {
        return new RegularItem(5, context.getString(R.string.settings_policy_title), null, true);
    }

    private RegularItem createTournamentItem(Tournament tournament) {
        String caption = context.getString(R.string.settings_tournament);
        // Both null and the NO_TOURNAMENT constant give the no-tournament text. Otherwise title
        // and season are joined by a space.
        String subtitle = tournament != null && tournament != Tournament.NO_TOURNAMENT
            ? (tournament.getTitle() + ' ' + tournament.getSeason())
            : context.getString(R.string.settings_no_tournament);
        return new RegularItem(4, caption, subtitle, true);
    }

    @Nullable
    private static String getCustomerName(Customer customer) {
        String name = null;

        // Uses first and last name when both are present, otherwise whichever one is. For example,
        // first "A" and last "B" give "A B", and an empty first with last "B" gives "B".
        if (TextUtils.isEmpty(customer.getName())) {
            name = customer.getLastName();
        } else if (TextUtils.isEmpty(customer.getLastName())) {
            name = customer.getName();
        } else {
            name = customer.getName() + ' ' + customer.getLastName();
        }

        // When both name parts are empty, the email is used, so the result is null only if the
        // email is too.
        if (TextUtils.isEmpty(name)) {
            name = customer.getEmail();
        }

        return name;
    }

    List<SettingsItem> buildItems(Customer customer, List<Team> fenriTra, Tournament tournament, String appVersion) {
        // The insertion order here is the on-screen order.
        List<SettingsItem> result = new ArrayList<>();

        result.add(createAccountItem(customer));
        result.add(createFavoriteTeamsItem(fenriTra));
        result.add(createNotificationsItem());
        result.add(createTournamentItem(tournament));
        result.add(createAboutItem());
        result.add(createSupportItem());
        result.add(createShareItem());
        result.add(createVersionItem(appVersion));
        return result;
    }

}
