/*
 * Turns a Player into the screen's list items. buildItems appends an info item, then statistics,
 * team history and video quotes; each of these sections gets a header and appears only when its
 * array is non-empty. Statistics are formatted per id, with a fill ratio showing where the value
 * sits in its min to max range. Teams are parsed into season intervals and ordered by them through
 * a TreeMap. Header strings come from the application resources held at construction.
 */
package ru.vellanix.apps.khl.screens.gamer;

import items.InfoAndRatingItem;
import items.StatisticsHeaderItem;
import items.StatisticsItem;
import items.TeamItem;
import items.TeamsHeaderItem;
import items.VideoHeaderItem;
import items.VideoItem;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.StatItem;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ArrayUtils;

final class PlayerItemsBuilder implements PlayerItemsSource {

    /**
     * Up to four fraction digits without trailing zeros: 3.0 gives 3, 2.5 gives 2.5, 1.23456 gives
     * 1.2346.
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.####");

    private final Resources resources;

    public PlayerItemsBuilder(Context context) {

        // Application resources are kept so the builder holds no activity.
        this.resources = context.getApplicationContext().getResources();
    }

    private void addPlayerItem(Player player, List result) {

        final InfoAndRatingItem item = createPlayerInfoItem(player);

        result.add(item);
    }

    private void addStats(Player player, List result) {

        final StatItem[] statItems = player.getStats();

        if (!ArrayUtils.isEmpty(statItems)) {

            result.add(createStatsHeader(this.resources));

            for (StatItem statItem : statItems) {

                result.add(createStatItem(statItem));
            }
        }
    }

    private void addTeams(Player player, List result) {

        final Team[] teams = player.getTeams();

        if (!ArrayUtils.isEmpty(teams)) {

            result.add(createTeamsHeader(this.resources));

            // Teams are ordered by their sorted season intervals via the GamerUtils comparator;
            // two teams whose intervals compare equal share one key, so the later one replaces the
            // earlier.
            final TreeMap<GamerUtils.Interval[], Team> treeMap = new TreeMap<>(GamerUtils.getComparator());

            for (Team team : teams) {

                final GamerUtils.Interval[] intervals = GamerUtils.parse(team.getSeasons());

                // Sorted before use as a key, so both the ordering and the joined date text see
                // the intervals in their natural order.
                Arrays.sort(intervals);

                treeMap.put(intervals, team);
            }

            for (Map.Entry<GamerUtils.Interval[], Team> entry : treeMap.entrySet()) {

                final TeamItem teamItem = createTeamItem(entry.getValue(), entry.getKey());

                result.add(teamItem);
            }
        }
    }

    private void addQuotes(Player player, List result) {

        final Quote[] quotes = player.getQuotes();

        if (!ArrayUtils.isEmpty(quotes)) {

            result.add(createVideosHeader(this.resources));

            for (Quote quote : quotes) {

                result.add(createQuoteItem(quote));
            }
        }
    }

    private static StatisticsItem createBestStatItem(StatItem statItem) {

        final String key = "stat_" + statItem.getId();
        final String title = statItem.getTitle();
        // Without showLabel the item gets an empty theme, an empty second value and a zero fill.
        final String theme = (statItem.getShowLabel()) ? "best" : "";
        final String value = decimalFormat.format(AppUtils.floatToDouble(statItem.getVal()));
        final String secondValue = (statItem.getShowLabel()) ? decimalFormat.format(AppUtils.floatToDouble(statItem.getMin())) : "";

        float fillRatio = 0.f;

        if (statItem.getShowLabel()) {

            fillRatio = 1.f;

            // Lower is better here: e.g. min 2, max 4 and val 2.5 give 1 - 0.5/2 = 0.75, and a
            // value equal to min fills fully.
            if (statItem.getVal() != statItem.getMin()) {

                fillRatio = 1.f - (statItem.getVal() - statItem.getMin()) / (statItem.getMax() - statItem.getMin());
            }
        }

        return new StatisticsItem(key, title, theme, value, secondValue, fillRatio);
    }

    private static InfoAndRatingItem createPlayerInfoItem(Player player) {

        return new InfoAndRatingItem("i&r", player);
    }

    private static StatisticsHeaderItem createStatsHeader(Resources resources) {

        return new StatisticsHeaderItem("stats_header", resources.getString(R.string.gamer_info_details_title));
    }

    private static StatisticsItem createStatItem(StatItem statItem) {

        // A null id still yields a key, since concatenation gives stat_null, and takes the plain
        // number format below.
        final String key = "stat_" + statItem.getId();
        final String title = statItem.getTitle();
        final String value;
        final String secondValue;

        if (statItem.getId() != null) {

            switch (statItem.getId()) {

                // gaa is ranked against the minimum, shown as the second value, instead of the
                // maximum.
                case "gaa": {

                    return createBestStatItem(statItem);
                }

                case "toi_avg": {

                    // Values here are fractional minutes, formatted by formatTime.
                    value = formatTime(statItem.getVal());
                    secondValue = formatTime(statItem.getMax());

                    break;
                }

                case "pm": {

                    // The sign comes first and then the absolute value is formatted, e.g. -3 gives
                    // -3, 0 gives 0 and 2.5 gives +2.5.
                    value = formatSign(statItem.getVal()) + decimalFormat.format(AppUtils.floatToDouble(Math.abs(statItem.getVal())));
                    secondValue = formatSign(statItem.getMax()) + decimalFormat.format(AppUtils.floatToDouble(Math.abs(statItem.getMax())));

                    break;
                }

                default: {

                    value = decimalFormat.format(AppUtils.floatToDouble(statItem.getVal()));
                    secondValue = decimalFormat.format(AppUtils.floatToDouble(statItem.getMax()));

                    break;
                }
            }

        } else {

            value = decimalFormat.format(AppUtils.floatToDouble(statItem.getVal()));
            secondValue = decimalFormat.format(AppUtils.floatToDouble(statItem.getMax()));
        }

        // The value's position in its range, e.g. min 0, max 10 and val 4 give 0.4; a value equal
        // to max short-circuits to 1.
        final float fillRatio = (statItem.getVal() == statItem.getMax()) ?
            1.f : (statItem.getVal() - statItem.getMin()) / (statItem.getMax() - statItem.getMin());

        return new StatisticsItem(key, title, "max", value, secondValue, fillRatio);
    }

    private static TeamsHeaderItem createTeamsHeader(Resources resources) {

        // The header starts not collapsed; GamerPresenter rebuilds it collapsed when the filter is
        // on.
        return new TeamsHeaderItem("teams", resources.getString(R.string.gamer_teams_title), false);
    }

    private static TeamItem createTeamItem(Team team, GamerUtils.Interval[] seasons) {

        final String result_key = "team_" + team.getId();
        final int team_id = team.getId();
        final String team_name = team.getName();
        final String photo_url = team.getImage();
        final String location = team.getLocation();
        // GamerUtils.join renders the sorted intervals as the dates text.
        final String dates = GamerUtils.join(seasons);

        return new TeamItem(result_key, team_id, team_name, photo_url, location, dates);
    }

    private static VideoItem createQuoteItem(Quote quote) {

        final String result_key = "video_" + quote.getId();

        return new VideoItem(result_key, quote.getId(), quote);
    }

    private static VideoHeaderItem createVideosHeader(Resources resources) {

        return new VideoHeaderItem("videos_header", resources.getString(R.string.gamer_videos_title));
    }

    private static String formatTime(float value) {

        // Whole minutes plus truncated seconds of the fraction: 18.5 gives 18:30, 18.25 gives
        // 18:15, and 20.0 drops the seconds to give 20.
        final int minutes = (int) Math.floor(value);
        final int seconds = (int) ((value - minutes) * 60.f);

        if (seconds == 0) {

            return Integer.toString(minutes);
        }

        return Integer.toString(minutes) + ":" + String.format("%02d", seconds);
    }

    private static String formatSign(float value) {

        // Zero gets no sign; only positive values get a plus, and every other value gets a minus.
        if (value > 0.f) {

            return "+";

        } else if (value == 0.f) {

            return "";
        }

        return "-";
    }

    @Override
    public List buildItems(Player player, Team playerTeams) {

        // The info item always comes first, followed by stats, teams and quotes in that order.
        final List result = new ArrayList();

        this.addPlayerItem(player, result);
        this.addStats(player, result);
        this.addTeams(player, result);
        this.addQuotes(player, result);

        return result;
    }
}
