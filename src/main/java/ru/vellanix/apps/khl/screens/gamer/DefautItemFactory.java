/*
 * Builds the player screen's rows from a Player, in a fixed order: the info and rating block, then
 * statistics, clubs and videos. The info row is always present. Each of the other three sections
 * appears, led by its header, only when its source array is non-null and non-empty. Each row gets
 * a string id made from a section prefix and the source id. Club rows are ordered by their season
 * intervals through a TreeMap. Statistic rows format their value and range differently for
 * plus/minus, time on ice and goals-against average.
 */
package ru.vellanix.apps.khl.screens.gamer;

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
import ru.vellanix.apps.khl.screens.gamer.entities.InfoAndRatingItem;
import ru.vellanix.apps.khl.screens.gamer.entities.Item;
import ru.vellanix.apps.khl.screens.gamer.entities.StatisticsHeaderItem;
import ru.vellanix.apps.khl.screens.gamer.entities.StatisticsItem;
import ru.vellanix.apps.khl.screens.gamer.entities.TeamItem;
import ru.vellanix.apps.khl.screens.gamer.entities.TeamsHeaderItem;
import ru.vellanix.apps.khl.screens.gamer.entities.VideoHeaderItem;
import ru.vellanix.apps.khl.screens.gamer.entities.VideoItem;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Utils;

final class DefautItemFactory implements ItemFactory {

    /**
     * Section ids and prefixes keep row ids distinct across sections, for example "stat_" + id
     * versus "video_" + id.
     */
    private static final String INFO_AND_RATING_ID = "i&r";

    private static final String STATISTICS_HEADER_ID = "stats_header";
    private static final String STATISTICS_ITEM_ID_PREFIX = "stat_";

    private static final String TEAMS_HEADER_ID = "teams";
    private static final String TEAM_ID = "team_";

    private static final String VIDEOS_HEADER_ID = "videos_header";
    private static final String VIDEO_ITEM_ID_PREFIX = "video_";

    /**
     * Label for the goals-against row when its range is shown; other statistic rows use
     * MAX_VALUE_TITLE.
     */
    private static final String BEST_VALUE_TITLE = "best";

    private static final String MAX_VALUE_TITLE = "max";

    /**
     * Prints up to four decimals with no trailing zeros: 2.5 gives "2.5" and 3.0 gives "3".
     */
    private static final DecimalFormat STAT_VALUE_FORMATTER = new DecimalFormat("0.####");

    private final Resources mResources;

    public DefautItemFactory(Context context) {
        // Resources are taken from the application context, so the factory does not hold the
        // screen's context.
        mResources = context.getApplicationContext().getResources();
    }

    @Override
    public List<Item> createItems(Player player, Team team) {
        List<Item> items = new ArrayList<>();
        addInfoAndRating(player, items);
        addStats(player, items);
        addTeams(player, items);
        addVideos(player, items);
        return items;
    }

    private void addInfoAndRating(Player player, List<Item> items) {
        items.add(createInfoAndRating(player));
    }

    private void addStats(Player player, List<Item> items) {
        StatItem[] stats = player.getStats();
        if (!ArraysCompat.isNullOrEmpty(stats)) {
            items.add(createStatisticsHeaderItem(mResources));
            for (StatItem stat : stats) {
                items.add(createStatisticsItem(stat));
            }
        }
    }

    private void addTeams(Player player, List<Item> items) {
        Team[] teams = player.getTeams();
        if (!ArraysCompat.isNullOrEmpty(teams)) {
            items.add(createTeamHeaderItem(mResources));
            // The map orders the clubs by their interval arrays using the GamerUtils comparator.
            // Two clubs whose intervals compare as equal share one key, and the later club
            // replaces the earlier one.
            TreeMap<GamerUtils.Interval[], Team> teamMap = new TreeMap<GamerUtils.Interval[], Team>(GamerUtils.intervalsComparator());
            for (Team team : teams) {
                GamerUtils.Interval[] intervals = GamerUtils.splitIntervals(team.getSeasons());
                Arrays.sort(intervals); // интервалы могут быть безпорядочными, отсортируем!
                teamMap.put(intervals, team);
            }
            // Entries come out in comparator order, which fixes the order of the club rows.
            for (Map.Entry<GamerUtils.Interval[], Team> teamItem : teamMap.entrySet()) {
                items.add(createTeamItem(teamItem.getValue(), teamItem.getKey()));
            }
        }
    }

    private void addVideos(Player player, List<Item> items) {
        Quote[] videos = player.getQuotes();
        if (!ArraysCompat.isNullOrEmpty(videos)) {
            items.add(createVideosHeaderItem(mResources));
            for (Quote video : videos) {
                items.add(createVideoItem(video));
            }
        }
    }

    private static InfoAndRatingItem createInfoAndRating(Player player) {
        return new InfoAndRatingItem(INFO_AND_RATING_ID, player);
    }

    private static StatisticsHeaderItem createStatisticsHeaderItem(Resources res) {
        String title = res.getString(R.string.gamer_stat_title);
        return new StatisticsHeaderItem(STATISTICS_HEADER_ID, title);
    }

    private static StatisticsItem createStatisticsItem(StatItem item) {
        final String id = STATISTICS_ITEM_ID_PREFIX + item.getId();
        final String title = item.getTitle();
        final String bestTitle;
        final String maxText;
        final String bestText;
        final float progress;

        // A statistic with a null id skips the switch and is formatted like the default case.
        final String itemId = item.getId();
        if (itemId != null) {
            switch (itemId) {
                case "gaa": {
                    return createGaaStatisticsItem(item);
                }
                case "pm": { // +\-, плюс минус
                    // The sign is added by hand and the absolute value formatted, so -3 gives
                    // "-3", 5 gives "+5" and 0 gives "0".
                    bestText = sign(item.getVal()) + STAT_VALUE_FORMATTER.format(Utils.floatToDouble(Math.abs(item.getVal())));
                    maxText = sign(item.getMax()) + STAT_VALUE_FORMATTER.format(Utils.floatToDouble(Math.abs(item.getMax())));
                    break;
                }
                case "toi_avg": { // время на льду в минутах
                    bestText = formatTime(item.getVal());
                    maxText = formatTime(item.getMax());
                    break;
                }
                default:
                    bestText = STAT_VALUE_FORMATTER.format(Utils.floatToDouble(item.getVal()));
                    maxText = STAT_VALUE_FORMATTER.format(Utils.floatToDouble(item.getMax()));
            }
        } else {
            bestText = STAT_VALUE_FORMATTER.format(Utils.floatToDouble(item.getVal()));
            maxText = STAT_VALUE_FORMATTER.format(Utils.floatToDouble(item.getMax()));
        }
        bestTitle = MAX_VALUE_TITLE;

        // When the value equals the maximum, the bar is full without dividing. Otherwise the fill
        // is the value's place in the range: value 10, min 0, max 40 gives 0.25.
        if (item.getVal() == item.getMax()) {
            progress = 1;
        } else {
            progress = (item.getVal() - item.getMin()) / (item.getMax() - item.getMin());
        }
        return new StatisticsItem(id, title, bestTitle, bestText, maxText, progress);
    }

    /**
     * Lower is better here, so the bar is inverted and the shown bound is the minimum. With min
     * 1.5, max 3.5 and value 2.0 the fill is 1 - 0.5 / 2 = 0.75. Without the label flag, both
     * labels are empty and the bar is empty.
     */
    private static StatisticsItem createGaaStatisticsItem(StatItem item) {
        final String id = STATISTICS_ITEM_ID_PREFIX + item.getId();
        final String title = item.getTitle();
        final String bestTitle;
        final String maxText;
        final String bestText;
        final float progress;
        boolean showLabel = item.getShowLabel();
        bestTitle = showLabel ? BEST_VALUE_TITLE : "";
        bestText = STAT_VALUE_FORMATTER.format(Utils.floatToDouble(item.getVal()));
        maxText = showLabel ? STAT_VALUE_FORMATTER.format(Utils.floatToDouble(item.getMin())) : "";
        if (showLabel) {
            if (item.getVal() == item.getMin()) {
                progress = 1;
            } else {
                progress = 1 - (item.getVal() - item.getMin()) / (item.getMax() - item.getMin());
            }
        } else {
            progress = 0;
        }
        return new StatisticsItem(id, title, bestTitle, bestText, maxText, progress);
    }

    private static TeamsHeaderItem createTeamHeaderItem(Resources res) {
        String title = res.getString(R.string.gamer_clubs_title);
        return new TeamsHeaderItem(TEAMS_HEADER_ID, title, false);
    }

    private static TeamItem createTeamItem(Team team, GamerUtils.Interval[] intervals) {
        final String id = TEAM_ID + team.getId();
        final int teamId = team.getId();
        final String name = team.getName();
        final String logoUrl = team.getImage();
        final String city = team.getLocation();
        final String seasons = GamerUtils.formatIntervals(intervals);
        return new TeamItem(id, teamId, name, logoUrl, city, seasons);
    }

    private static VideoHeaderItem createVideosHeaderItem(Resources res) {
        String title = res.getString(R.string.gamer_video_title);
        return new VideoHeaderItem(VIDEOS_HEADER_ID, title);
    }

    private static VideoItem createVideoItem(Quote video) {
        final String id = VIDEO_ITEM_ID_PREFIX + video.getId();
        return new VideoItem(id, video.getId(), video);
    }

    /**
     * The whole part is printed as is, and the fraction is scaled to sixtieths and truncated. 18.5
     * gives "18:30", 18.05 gives "18:03", and 18.0 gives just "18".
     */
    private static String formatTime(float value) {
        int intValue = (int) Math.floor(value);
        int minutes = (int) ((value - intValue) * 60);
        return minutes == 0 ? Integer.toString(intValue) : (Integer.toString(intValue) + ":" + String.format("%02d", minutes));
    }

    private static String sign(float value) {
        // Zero gets no sign, so a zero value is shown bare.
        return value > 0 ? "+" : value == 0 ? "" : "-";
    }
}
