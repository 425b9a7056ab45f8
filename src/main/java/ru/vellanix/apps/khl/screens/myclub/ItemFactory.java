/*
 * Turns a Team, an optional Season and a stage id into the ordered rows of the club screen. Rows
 * run: a team card, the calendar grouped by game state with one header per group, and either the
 * current playoff pair or a conference or division table. After those come the top three players
 * by goals plus assists, then the latest news. Sorting uses RxJava 1 Observables forced to a
 * synchronous result with toBlocking().single(), so create() returns the finished list on the
 * calling thread; the factory keeps no state between calls.
 */
package ru.vellanix.apps.khl.screens.myclub;

import androidx.annotation.StringRes;
import androidx.core.util.ObjectsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.screens.club.ClubUtils;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Utils;

import rx.Observable;
import rx.functions.Func2;

@SuppressWarnings("WeakerAccess")
final class ItemFactory {
    private static final int LEADERS_COUNT = 3;

    // Events in progress go first, then upcoming ones, then finished; within a state by start time
    private static final Func2<Event, Event, Integer> EVENT_COMPARATOR = (lhs, rhs) -> {
        final Event.State lhsState = lhs.getGameStateKey();
        final Event.State rhsState = rhs.getGameStateKey();
        if (lhsState == rhsState) {
            return Utils.compare(lhs.getStartAt(), rhs.getStartAt());
        }
        // With different states, lhs comes first if it is in progress, or if it is soon and rhs is
        // not in progress; otherwise it goes after. For lhs FINISHED and rhs SOON this gives 1, so
        // soon games precede finished ones.
        return lhsState == Event.State.IN_PROGRESS || (rhsState != Event.State.IN_PROGRESS && lhsState == Event.State.SOON) ?
                -1 : 1;
    };

    /**
     * Negating the comparison sorts players in descending order of goals plus assists: a player
     * with 8 + 9 = 17 comes before one with 10 + 5 = 15.
     */
    private static final Func2<Player, Player, Integer> PLAYER_COMPARATOR =
            (lhs, rhs) -> -Utils.compare(lhs.getG() + lhs.getA(), rhs.getG() + rhs.getA());

    /**
     * A null team yields an empty list. Sections are appended in a fixed order, and a section with
     * no data is skipped entirely rather than leaving an empty header behind.
     */
    List<Item> create(Team team, Season season, int stageId) {
        List<Item> result = null;
        if (team != null) {
            result = new ArrayList<>();

            Item item = Item.builder()
                    .type(Item.TYPE_TEAM)
                    .id(Item.ID_TEAM)
                    .team(team).build();
            result.add(item);

            List<Event> calendarEvents = getSortedCalendarEvents(team);
            if (calendarEvents != null && calendarEvents.size() > 0) {
                addEvents(result, calendarEvents);
            }
            // Without a season no table section is built, even when stageId names a playoff stage.
            if (season != null) {
                addTable(result, team, season, stageId);
            }
            // Runs for every non-null team, so team.getPlayers() must be non-null here, as must
            // getFeedItems() below, since both are dereferenced without a check.
            addLeaders(result, team);

            FeedItem[] feedItems = team.getFeedItems();
            if (feedItems.length > 0) {
                item = Item.builder()
                        .type(Item.TYPE_HEADER)
                        .id(Item.ID_HEADER_NEWS)
                        .header(new Item.Header(R.string.club_last_news, false))
                        .build();
                result.add(item);

                item = Item.builder()
                        .type(Item.TYPE_NEWS)
                        .id(Item.ID_NEWS)
                        .news(feedItems)
                        .build();
                result.add(item);
            }
        }
        // The empty case returns the immutable list from Collections.emptyList(), while the filled
        // case is a mutable ArrayList, so callers should not add to the result.
        return result == null ? Collections.emptyList() : result;
    }

    /**
     * Expects events already sorted by EVENT_COMPARATOR, which groups them by state; a header goes
     * in just before the first event of each state and never again, so the rows read header,
     * games, header, games, header, games. Any state other than FINISHED or IN_PROGRESS falls
     * under the soon header.
     */
    private static void addEvents(List<Item> result, List<Event> events) {
        boolean finishedHeaderAdded = false;
        boolean inProgressHeaderAdded = false;
        boolean soonHeaderAdded = false;
        for (Event event : events) {
            Event.State state = event.getGameStateKey();
            Item item;
            if (state == Event.State.FINISHED) {
                if (!finishedHeaderAdded) {
                    finishedHeaderAdded = true;
                    item = Item.builder()
                            .id(Item.ID_HEADER_FINISHED)
                            .type(Item.TYPE_HEADER)
                            .header(createHeaderForState(event.getGameStateKey()))
                            .build();
                    result.add(item);
                }
            } else if (state == Event.State.IN_PROGRESS) {
                if (!inProgressHeaderAdded) {
                    inProgressHeaderAdded = true;
                    item = Item.builder()
                            .id(Item.ID_HEADER_IN_PROGRESS)
                            .type(Item.TYPE_HEADER)
                            .header(createHeaderForState(event.getGameStateKey()))
                            .build();
                    result.add(item);
                }
            } else {
                if (!soonHeaderAdded) {
                    soonHeaderAdded = true;
                    item = Item.builder()
                            .id(Item.ID_HEADER_SOON)
                            .type(Item.TYPE_HEADER)
                            .header(createHeaderForState(event.getGameStateKey()))
                            .build();
                    result.add(item);
                }
            }

            item = Item.builder()
                    .id(event.getId())
                    .type(Item.TYPE_EVENT)
                    .event(event)
                    .build();
            result.add(item);
        }
    }


    /**
     * Calendar headers are drawn with divider dots, unlike the news and table headers built with
     * false.
     */
    private static Item.Header createHeaderForState(Event.State state) {
        return new Item.Header(getStringResForState(state), true);
    }

    /**
     * Returns null when the team has no calendar events, which create() treats like an empty list;
     * otherwise each EventHolder is unwrapped and the events sorted. toSortedList emits one list
     * even for an empty source, so single() always gets exactly one value.
     */
    private static List<Event> getSortedCalendarEvents(Team team) {
        List<Event> result;
        if (team == null || team.getCalendarEvents() == null) {
            result = null;
        } else {
            result = Observable.from(team.getCalendarEvents())
                    .map(EventHolder::unwrap)
                    .toSortedList(EVENT_COMPARATOR)
                    .toBlocking()
                    .single();
        }
        return result;

    }

    @StringRes
    private static int getStringResForState(Event.State state) {
        // Same fallback as addEvents: every state that is not FINISHED or IN_PROGRESS gets the
        // soon title.
        return state == Event.State.FINISHED ? R.string.my_club_calendar_finished_header :
                state == Event.State.IN_PROGRESS ? R.string.my_club_calendar_current_header :
                        R.string.my_club_calendar_soon_header;

    }

    /**
     * The playoff pair is shown only when the first stage with the given id and the PLAYOFF type
     * yields a pair for the team from ClubUtils.findNewestPair. In every other case the season's
     * championship table is tried instead, for example when stageId names a regular stage or the
     * team has no pair.
     */
    private static void addTable(List<Item> result, Team team, Season season,
                                 int stageId) {
        ClubUtils.NamedPlayoffPair newestPair = null;
        for (StageTable stage : season.getStages()) {
            if (stage.getId() == stageId && stage.getType() == StageType.PLAYOFF) {
                newestPair = ClubUtils.findNewestPair(stage.getPlayoff(), team.getId());
                break;
            }
        }
        if (newestPair == null) {
            ResultTables tables = season.getTables();
            if (tables != null) {
                addChampionshipTable(tables, team, result);
            }
        } else {
            addPlayoffTable(newestPair, result);
        }
    }

    private static void addChampionshipTable(ResultTables tables, Team team, List<Item> result) {
        @StringRes int headerResId = 0;
        Team[] table = null;
        Team[] conferenceTable;

        // The conference table wins when the team is WEST or EAST and that table is non-empty;
        // otherwise the division whose key equals the team's is used if it has rows. If neither
        // has rows, no table section is added.
        if (team.getConferenceKey() == Conference.WEST) {
            conferenceTable = tables.getWest();
        } else if (team.getConferenceKey() == Conference.EAST) {
            conferenceTable = tables.getEast();
        } else {
            conferenceTable = null;
        }
        if (conferenceTable != null && conferenceTable.length > 0) {
            headerResId = R.string.conference_table_title;
            table = conferenceTable;
        } else if (team.getDivisionKey() != null && tables.getDivisions() != null) {
            final String divisionKey = team.getDivisionKey();
            DivisionTableHolder divisionTable =
                    ArraysCompat.search(tables.getDivisions(), holder -> ObjectsCompat.equals(holder.getKey(), divisionKey));
            if (divisionTable != null && divisionTable.getTable().length > 0) {
                table = divisionTable.getTable();
                headerResId = R.string.division_table_title;
            }
        }
        // Both branches that assign table also set headerResId, so it is never 0 here.
        if (table != null) {
            Item item = Item.builder()
                    .type(Item.TYPE_TABLE_HEADER)
                    .id(Item.ID_HEADER_TABLE_REGULAR)
                    .header(new Item.Header(headerResId, false))
                    .build();
            result.add(item);

            item = Item.builder()
                    .type(Item.TYPE_TABLE_REGULAR)
                    .id(Item.ID_TABLE)
                    .table(new Item.Table(team.getId(), table))
                    .build();
            result.add(item);
        }
    }

    /**
     * The header uses the pair's name as literal text, so its textResId stays 0.
     */
    private static void addPlayoffTable(ClubUtils.NamedPlayoffPair newestPair, List<Item> result) {
        Item item = Item.builder()
                .type(Item.TYPE_TABLE_HEADER)
                .id(Item.ID_HEADER_TABLE_PLAYOFF)
                .header(new Item.Header(newestPair.getName(), false))
                .build();
        result.add(item);

        // Shares ID_TABLE with the regular table row; addTable adds only one of the two, so ids
        // stay unique within a list.
        item = Item.builder()
                .type(Item.TYPE_TABLE_PLAYOFF)
                .id(Item.ID_TABLE)
                .table(new Item.Table(newestPair))
                .build();
        result.add(item);
    }

    private static void addLeaders(List<Item> result, Team team) {
        // Sorts a new list of all players and keeps at most the first three: five players give
        // three leaders, two give two, and with none no header or row is added.
        List<Player> sorted = Observable.from(team.getPlayers())
                .toSortedList(PLAYER_COMPARATOR)
                .toBlocking()
                .single();
        List<Player> leaders = sorted.subList(0, Math.min(sorted.size(), LEADERS_COUNT));
        if (leaders.size() > 0) {
            // subList is a view of the sorted list; the leaders row receives it wrapped read-only.
            List<Player> unmodifiableLeaders = Collections.unmodifiableList(leaders);

            Item item = Item.builder()
                    .type(Item.TYPE_HEADER)
                    .id(Item.ID_HEADER_LEADERS)
                    .header(new Item.Header(R.string.club_leaders_goal_plus_assist_header, true))
                    .build();
            result.add(item);

            item = Item.builder()
                    .type(Item.TYPE_LEADERS)
                    .id(Item.ID_LEADERS)
                    .leaders(unmodifiableLeaders)
                    .build();
            result.add(item);
        }
    }
}
