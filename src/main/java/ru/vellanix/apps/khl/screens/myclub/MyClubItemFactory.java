/*
 * Turns a team, its events and its season data into the ordered rows of the club screen. The order
 * is a team card, event rows under state headers, a standings or playoff block for the chosen
 * stage, the top three players, and the news. Section rows get fixed ids counted up from
 * Long.MIN_VALUE, so they stay the same across rebuilds. A section with no data adds nothing.
 */
package ru.vellanix.apps.khl.screens.myclub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.club.screens.ClubUtils;
import functional.PairFunction;
import java.util.Objects;
import ru.vellanix.apps.khl.model.Conference;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.StageTable;
import ru.vellanix.apps.khl.model.StageType;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ArrayUtils;

import rx.Observable;

final class MyClubItemFactory {

    // Orders players by getG() + getA(), highest first.
    private static final PairFunction sPlayerComparator = (p1, p2) -> -AppUtils.compareAscending(
            ((Player) p1).getG() + ((Player) p1).getA(),
            ((Player) p2).getG() + ((Player) p2).getA());

    /**
     * Returns the shared empty list when team is null, so callers never get null. Otherwise the
     * first row is the type 4 team card with id Long.MIN_VALUE + 8.
     */
    List buildItems(Team team, List events, Season season, int eventsStageId) {
        List items = null;
        if (team != null) {
            items = new ArrayList<>();
            items.add(MyClubItem.newBuilder().setType(4)
                    .setId(-9223372036854775800L)
                    .setTeam(team).build());
            if (events != null && events.size() > 0) {
                addEvents(items, events);
            }
            if (season != null) {
                addStage(items, team, season, eventsStageId);
            }
            addPlayers(items, team);
            FeedItem[] news = team.getFeedItems();
            // The news header (type 0) and the news row (type 3, id Long.MIN_VALUE) are added
            // together or not at all.
            if (news.length > 0) {
                items.add(MyClubItem.newBuilder().setType(0).setId(-9223372036854775804L).setHeader(new MyClubItem.Header(2131886229, false)).build());
                items.add(MyClubItem.newBuilder().setType(3).setId(Long.MIN_VALUE).setNews(news).build());
            }
        }
        return items == null ? Collections.EMPTY_LIST : items;
    }

    /**
     * Adds a type 0 header the first time each game state appears, then a type 2 row for every
     * event. Rows are not regrouped: for FINISHED, IN_PROGRESS, FINISHED, the second finished
     * event follows the in-progress row with no header of its own. Any state other than FINISHED
     * or IN_PROGRESS counts as planned.
     */
    private static void addEvents(List items, List events) {
        boolean finishedHeaderAdded = false;
        boolean startedHeaderAdded = false;
        boolean plannedHeaderAdded = false;
        final int size = events.size();
        for (int i = 0; i < size; i++) {
            final Event event = (Event) events.get(i);
            final Event.State gameState = event.getGameStateKey();
            if (gameState == Event.State.FINISHED) {
                if (!finishedHeaderAdded) {
                    finishedHeaderAdded = true;
                    items.add(MyClubItem.newBuilder().setId(-9223372036854775807L).setType(0).setHeader(stateHeader(event.getGameStateKey())).build());
                }
            } else if (gameState == Event.State.IN_PROGRESS) {
                if (!startedHeaderAdded) {
                    startedHeaderAdded = true;
                    items.add(MyClubItem.newBuilder().setId(-9223372036854775806L).setType(0).setHeader(stateHeader(event.getGameStateKey())).build());
                }
            } else {
                if (!plannedHeaderAdded) {
                    plannedHeaderAdded = true;
                    items.add(MyClubItem.newBuilder().setId(-9223372036854775805L).setType(0).setHeader(stateHeader(event.getGameStateKey())).build());
                }
            }
            items.add(MyClubItem.newBuilder().setId(event.getId()).setType(2).setEvent(event).build());
        }
    }

    private static MyClubItem.Header stateHeader(Event.State state) {
        return new MyClubItem.Header(stateTitle(state), true);
    }

    private static int stateTitle(Event.State state) {
        return state == Event.State.FINISHED ? 2131886542
                : state == Event.State.IN_PROGRESS ? 2131886541
                : 2131886543;
    }

    private static void addPlayers(List items, Team team) {
        // Sorts by getG() plus getA(), largest first: a player with 10 and 5 (15) comes before one
        // with 3 and 4 (7). toBlocking().single() waits for the single list that toList emits.
        final List players = (List) Observable.from(team.getPlayers()).sorted(sPlayerComparator).toList().toBlocking().single();
        // Math.min keeps the bound valid for squads of fewer than three players; with no players
        // the list is empty and no section is added.
        final List leaders = players.subList(0, Math.min(players.size(), 3));
        if (leaders.size() > 0) {
            items.add(MyClubItem.newBuilder().setType(0).setId(-9223372036854775801L).setHeader(new MyClubItem.Header(2131886230, true)).build());
            items.add(MyClubItem.newBuilder().setType(7).setId(-9223372036854775798L).setLeaders(Collections.unmodifiableList(leaders)).build());
        }
    }

    /**
     * Finds the stage whose id equals requiredStageId. A missing stage, or one that is neither
     * PLAYOFF nor REGULAR, adds nothing. A playoff stage adds the team's pair only if one is
     * found, and a regular stage adds standings only if the season has tables.
     */
    private static void addStage(List items, Team team, Season season, int requiredStageId) {
        final StageTable stage = (StageTable) ArrayUtils.findFirst(season.getStages(), input -> ((StageTable) input).getId() == requiredStageId);
        final StageType stageType = stage == null ? null : stage.getType();
        if (stageType == StageType.PLAYOFF) {
            final ClubUtils.NamedPlayoffPair pair = ClubUtils.findPairByTeamId(stage.getPlayoff(), team.getId());
            if (pair != null) {
                addPlayoffItem(pair, items);
            }
        } else if (stageType == StageType.REGULAR) {
            final ResultTables tables = season.getTables();
            if (tables != null) {
                addStandings(tables, team, items);
            }
        }
    }
    /**
     * Prefers the team's WEST or EAST conference table. If that table is absent or empty, it falls
     * back to the division table whose key equals the team's division key. The table chosen sets
     * the header title, and if neither table has rows nothing is added.
     */
    private static void addStandings(ResultTables results, Team team, List items) {
        Team[] table = null;
        int titleRes = 0;

        final Conference conference = team.getConferenceKey();
        final Conference conferenceKey = conference == Conference.WEST
                ? Conference.WEST : conference == Conference.EAST
                ? Conference.EAST : null;
        if (conferenceKey != null) {
            table = conferenceKey == Conference.WEST ? results.getWest() : results.getEast();
        }

        if (table != null && table.length > 0) {
            titleRes = 2131886263;
        } else {
            // Sets an empty conference array to null so the check below treats it as missing.
            table = null;
            if (team.getDivisionKey() != null && results.getDivisions() != null) {
                final String divisionKey = team.getDivisionKey();
                final DivisionTableHolder divisionTable = (DivisionTableHolder) ArrayUtils.findFirst(results.getDivisions(),
                        input -> Objects.equals(((DivisionTableHolder) input).getKey(), divisionKey));
                if (divisionTable != null && divisionTable.getTable().length > 0) {
                    table = divisionTable.getTable();
                    titleRes = 2131886279;
                }
            }
        }


        if (table != null) {
            items.add(MyClubItem.newBuilder().setType(1).setId(-9223372036854775803L).setHeader(new MyClubItem.Header(titleRes, false)).build());
            // Standings and playoff rows share the id Long.MIN_VALUE + 9; addStage runs only one
            // of the two builders, so a single list never holds both.
            items.add(MyClubItem.newBuilder().setType(5).setId(-9223372036854775799L).setTable(new MyClubItem.Table(team.getId(), table)).build());
        }
    }

    private static void addPlayoffItem(ClubUtils.NamedPlayoffPair pair, List items) {
        items.add(MyClubItem.newBuilder().setType(1).setId(-9223372036854775802L).setHeader(new MyClubItem.Header(pair.getName(), false)).build());
        items.add(MyClubItem.newBuilder().setType(6).setId(-9223372036854775799L).setTable(new MyClubItem.Table(pair)).build());
    }

}
