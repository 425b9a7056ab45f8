/*
 * Builds the ordered list of feed items for a game review from a GameItem, choosing sections by
 * the event's game state. getItems dispatches to one builder. A finished game gets a goals card
 * and post-game stats. A live game gets pre-game stats and a timeline grouped by period. An
 * upcoming game gets a standings or playoff summary, recent events, head-to-head figures, other
 * meetings, the announce and team news. Each item receives a string key built from its kind and
 * content. ItemFactoryState carries which of two division tables is selected.
 */
package ru.vellanix.apps.khl.screens.game.review;

import java.util.Objects;
import androidx.core.util.Pair;

import app.feed.items.DotsHeaderItem;
import app.feed.items.EventItem;
import app.feed.items.EventsPairItem;
import app.feed.items.GameAnnounceItem;
import app.feed.items.GoalsSummaryItem;
import app.feed.items.HeadToHeadSummaryItem;
import app.feed.items.HeaderItem;
import app.feed.items.PlayoffPairHolder;
import app.feed.items.PlayoffSummaryItem;
import app.feed.items.RegularSummaryItem;
import app.feed.items.RegularSummaryWSelectorItem;
import app.feed.items.StatisticalIndicatorItem;
import app.feed.items.TeamNewsItem;
import app.feed.items.TranslationCommentItem;
import app.feed.items.TranslationEventItem;
import app.feed.items.TranslationStateItem;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.game.GameItem;
import app.game.Tables;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.DivisionTableHolder;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.FeedItem;
import ru.vellanix.apps.khl.model.PairStatistic;
import ru.vellanix.apps.khl.model.PlayoffEvent;
import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.model.PlayoffStage;
import ru.vellanix.apps.khl.model.ResultTables;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;
import ru.vellanix.apps.khl.model.TranslationEntry;
import ru.vellanix.apps.khl.storage.PreferencesStorage;
import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.ListUtils;

final class ReviewItemFactory {

    /**
     * Used only to read the important-events preference in addTimeline.
     */
    private final Context appContext;
    private final Resources resources;

    ReviewItemFactory(Context context) {
        this.appContext = context.getApplicationContext();
        this.resources = context.getResources();
    }

    private static PlayoffSummaryItem createPlayoffSummaryItem(PlayoffPairHolder holder) {
        String key = "playoff_summary";
        return new PlayoffSummaryItem(key, holder);
    }

    private static RegularSummaryItem createRegularSummaryItem(int titleResId,
            Team[] table,
            Team tA,
            Team tB) {
        String key = "regular_summary";
        return new RegularSummaryItem(key, titleResId, ListUtils.listOf(table), tA.getId(), tB.getId());
    }

    private static RegularSummaryWSelectorItem createRegularSummaryWithSelectorItem(int titleResId,
            Team[] tableA,
            Team[] tableB,
            Team tA,
            Team tB,
            int index) {
        String key = "regular_summary_w_selector";
        // Index 0 selects team A's table and id, and any other index selects team B's. For
        // example, index 1 gives tableB and tB's id. The names array always holds both teams in A,
        // B order.
        return new RegularSummaryWSelectorItem(key,
                titleResId,
                ListUtils.listOf(index == 0 ? tableA : tableB),
                index == 0 ? tA.getId() : tB.getId(),
                new String[]{ tA.getName(), tB.getName() },
                index);
    }

    private static StatisticalIndicatorItem createStatIndicatorItem(String name, int teamAValue, int teamBValue) {
        String key = "stat_indicator_" + name;
        // The fifth argument is the sum of the two values, for example 3 and 5 give 8. The key
        // embeds the localized name, so indicators with different names get different keys.
        return new StatisticalIndicatorItem(key, name, teamAValue, teamBValue, teamAValue + teamBValue);
    }

    private static TeamNewsItem createTeamNewsItem(FeedItem feedItem, Team team) {
        String key = "team_news" + feedItem.getId();
        return new TeamNewsItem(key, feedItem, team);
    }

    private static TranslationCommentItem createTranslationCommentItem(TranslationEntry entry) {
        // The key joins time and text with no separator, so two entries with the same time and
        // text share a key. The same holds for the event and state keys below.
        String key = "translation_comment_" + entry.getTimeS() + entry.getSimpleText();
        return new TranslationCommentItem(key, entry);
    }

    private static TranslationEventItem createTranslationEventItem(TranslationEntry entry) {
        String key = "translation_event_" + entry.getTimeS() + entry.getSimpleText();
        return new TranslationEventItem(key, entry);
    }

    private static TranslationStateItem createTranslationStateItem(TranslationEntry entry) {
        String key = "translation_state_" + entry.getTimeS() + entry.getSimpleText();
        return new TranslationStateItem(key, entry);
    }

    /**
     * Walks every stage, pair and game and returns the first pair containing this event's id,
     * together with its stage title. It returns null when the playoff tables are missing or no
     * game matches.
     */
    private static PlayoffPairHolder findPlayoffPair(GameItem game) {
        if (game.tables == null
                || game.tables.getStageTable() == null
                || game.tables.getStageTable().getPlayoff() == null) {
            return null;
        }

        for (PlayoffStage stage : game.tables.getStageTable().getPlayoff()) {
            for (PlayoffPair pair : stage.getPairs()) {
                for (PlayoffEvent e : pair.getGames()) {
                    if (e.getEventId() == game.event.getId()) {
                        return new PlayoffPairHolder(stage.getTitle(), pair, game.event);
                    }
                }
            }
        }

        return null;
    }

    private static List buildEventPairs(GameItem game) {
        if (game.teamA == null || game.teamB == null) {
            return Collections.EMPTY_LIST;
        }

        EventHolder[] aHolders = game.teamA.getEvents();
        EventHolder[] bHolders = game.teamB.getEvents();
        // Each team contributes at most three events, and the row count follows the longer side.
        // For example, with 5 events for A and 1 for B, maxCount is max(3, 1) = 3, and rows 1 and
        // 2 get a null B event.
        final int maxCount = Math.max(Math.min(3, aHolders.length), Math.min(3, bHolders.length));

        List list = new ArrayList(maxCount);
        for (int i = 0; i < maxCount; i++) {
            Event ea = i < aHolders.length ? aHolders[i].getEvent() : null;
            Event eb = i < bHolders.length ? bHolders[i].getEvent() : null;
            list.add(Pair.create(ea, eb));
        }

        return list;
    }

    private static List collectOtherEvents(Event event) {
        EventHolder[] eventHolders = event.getOtherEventsWithBothTeams();
        // At most the first three meetings between both teams are used.
        int c = Math.min(eventHolders.length, 3);
        List list = new ArrayList(c);
        for (int i = 0; i < c; i++) {
            list.add(eventHolders[i].getEvent());
        }
        return list;
    }

    private static List collectNewsPairs(GameItem item) {
        if (item.teamA == null || item.teamB == null) {
            return Collections.EMPTY_LIST;
        }

        List list = new ArrayList(4);
        FeedItem[] as = item.teamA.getNewsFeedItems();
        FeedItem[] bs = item.teamB.getNewsFeedItems();
        // i advances by 2, and index i/2 takes the same position from each team, so there are at
        // most four pairs and two per team. For example, with 3 A items and 1 B item, max is 4,
        // i=0 adds A[0] and B[0], and i=2 adds A[1].
        int max = Math.min(4, as.length + bs.length);
        for (int i = 0; i < max; i += 2) {
            if (i / 2 < as.length) {
                list.add(Pair.create(item.teamA, as[i / 2]));
            }
            if (i / 2 < bs.length) {
                list.add(Pair.create(item.teamB, bs[i / 2]));
            }
        }

        // The A/B interleaving is then replaced by an order on each feed item's raw date through
        // AppUtils.compareDescending.
        Collections.sort(list, (a, b) -> AppUtils.compareDescending(
                ((FeedItem) ((Pair) a).second).getRawDate(),
                ((FeedItem) ((Pair) b).second).getRawDate()));
        return list;
    }

    /**
     * Maps periods 1 to 3 to period titles, 4 to extra time and 5 to overtime. Null and any other
     * value give 0, which callers turn into a null header title.
     */
    private static int periodTitleResId(Integer p) {
        if (p == null) {
            return 0;
        } else if (p == 1) {
            return R.string.game_timeline_period1;
        } else if (p == 2) {
            return R.string.game_timeline_period2;
        } else if (p == 3) {
            return R.string.game_timeline_period3;
        } else if (p == 4) {
            return R.string.game_timeline_extra_time;
        } else if (p == 5) {
            return R.string.game_timeline_overtime;
        } else {
            return 0;
        }
    }

    private static void addAnnounce(GameItem game, List list) {
        if (!TextUtils.isEmpty(game.event.getAnnounce())) {
            list.add(createAnnounceItem(game));
        }
    }

    private void addGoals(GameItem game, List list) {
        if (game.event.getGoals().length > 0) {
            list.add(createGoalsItem(game));
        }
    }

    /**
     * The head-to-head card is always added, followed by three indicators. They show 0 and 0 when
     * pair statistics or either of its teams is missing.
     */
    private void addHeadToHead(GameItem game, List list) {
        list.add(createHeadToHeadItem(game));

        PairStatistic stats = game.event == null ? null : game.event.getPairStatistic();
        Team tA = stats == null ? null : stats.getTeamA();
        Team tB = stats == null ? null : stats.getTeamB();

        int winsA = 0;
        int winsB = 0;

        int pointsA = 0;
        int pointsB = 0;

        int goalsA = 0;
        int goalsB = 0;

        if (tA != null && tB != null) {
            winsA = tA.getWinsCount();
            winsB = tB.getWinsCount();

            pointsA = tA.getPointsCount();
            pointsB = tB.getPointsCount();

            goalsA = tA.getGoalsCount();
            goalsB = tB.getGoalsCount();
        }

        list.add(createStatIndicatorItem(resources.getString(R.string.game_head_to_head_wins), winsA, winsB));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_head_to_head_points), pointsA, pointsB));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_head_to_head_goals), goalsA, goalsB));
    }

    /**
     * Produces, in order, the goals card (only when there are goals) and then the post-game header
     * with its indicators.
     */
    private void addFinishedGame(GameItem game, List list) {
        Event event = game == null ? null : game.event;
        if (event == null) {
            return;
        }

        addGoals(game, list);
        addPostGameStats(event, list);
    }

    private void addLiveGame(GameItem game, List list) {
        Event event = game == null ? null : game.event;
        if (event == null) {
            return;
        }

        addPreGameStats(event, list);
        addTimeline(event, list);
    }

    private void addUpcomingGame(GameItem game, List list, ItemFactoryState state) {
        Event event = game == null ? null : game.event;
        if (event == null) {
            return;
        }

        // A stage that is neither regular nor playoff adds no summary, and the other sections
        // still follow.
        if (event.getStageKey() == Tournament.Type.REGULAR) {
            addRegularSummary(game, list, state);
        } else if (event.getStageKey() == Tournament.Type.PLAYOFF) {
            addPlayoffSummary(game, list);
        }

        // The order of sections is fixed. ReviewItemDecoration spaces rows by their neighbours'
        // types, so reordering changes the gaps.
        addEventPairs(game, list);
        addHeadToHead(game, list);
        addOtherEvents(event, list);
        addAnnounce(game, list);
        addTeamNews(game, list);
    }

    private void addEventPairs(GameItem game, List list) {
        List pairs = buildEventPairs(game);
        if (pairs.size() > 0) {
            list.add(createDotsHeaderItem(resources.getString(R.string.game_last_events)));
            // Either event in a pair may be null when one team has fewer recent events.
            for (Object item : pairs) {
                Pair pair = (Pair) item;
                list.add(createEventPairItem((Event) pair.first, (Event) pair.second));
            }
        }
    }

    private void addPreGameStats(Event event, List list) {
        list.add(createDotsHeaderItem(resources.getString(R.string.game_stats_pregame_header)));
        addTeamStatIndicators(event, list);
    }

    private void addPostGameStats(Event event, List list) {
        list.add(createDotsHeaderItem(resources.getString(R.string.game_stats_postgame_header)));
        addTeamStatIndicators(event, list);
    }

    private static void addOtherEvents(Event event, List list) {
        List otherEvents = collectOtherEvents(event);
        if (otherEvents.size() > 0) {
            for (Object otherEvent : otherEvents) {
                list.add(createEventItem((Event) otherEvent));
            }
        }
    }

    private void addTeamNews(GameItem game, List list) {
        List newsPairs = collectNewsPairs(game);
        if (newsPairs.size() > 0) {
            // The team news block sits under a plain header whose text comes from
            // R.string.game_regular_stage.
            list.add(createHeaderItem(resources.getString(R.string.game_regular_stage)));

            for (Object item : newsPairs) {
                Pair pair = (Pair) item;
                list.add(createTeamNewsItem((FeedItem) pair.second, (Team) pair.first));
            }
        }
    }

    private static void addPlayoffSummary(GameItem game, List list) {
        PlayoffPairHolder pair = findPlayoffPair(game);
        if (pair != null) {
            list.add(createPlayoffSummaryItem(pair));
        }
    }

    private static void addRegularSummary(GameItem game, List list, ItemFactoryState state) {
        Tables tables = game.tables;
        Team tA = game.teamA;
        Team tB = game.teamB;
        // A summary needs result tables and both teams. Without them nothing is added.
        if (tables == null || tables.getResultTables() == null || tA == null || tB == null) {
            return;
        }

        ResultTables rt = tables.getResultTables();
        String divA = tA.getDivisionKey();
        String divB = tB.getDivisionKey();
        // The championship table is used when either team has no division key or there are no
        // division tables. It is added only if that table is non-empty.
        if (divA == null || divB == null || ArrayUtils.isEmpty(rt.getDivisions())) {
            if (!ArrayUtils.isEmpty(rt.getChampionship())) {
                list.add(createRegularSummaryItem(R.string.game_championship, rt.getChampionship(), tA, tB));
            }

        } else {
            // Teams in different divisions get a selector item, and only when both division tables
            // are found by key. Teams in the same division get one table.
            if (!Objects.equals(tA.getDivisionKey(), tB.getDivisionKey())) {
                DivisionTableHolder test = (DivisionTableHolder)ArrayUtils.findFirst(rt.getDivisions(), (x) -> {
                    return divA.equals(((DivisionTableHolder)x).getKey());
                });
                Team[] tab1 = test == null ? null : test.getTable();
                test = (DivisionTableHolder)ArrayUtils.findFirst(rt.getDivisions(), (x) -> {
                    return divB.equals(((DivisionTableHolder)x).getKey());
                });
                Team[] tab2 = test == null ? null : test.getTable();
                if (tab1 != null && tab2 != null) {
                    list.add(createRegularSummaryWithSelectorItem(R.string.game_conference, tab1, tab2, tA, tB, state.selectedIndex));
                }
            } else {
                DivisionTableHolder test = (DivisionTableHolder)ArrayUtils.findFirst(rt.getDivisions(), (x) -> {
                    return divA.equals(((DivisionTableHolder)x).getKey());
                });
                if (test != null && test.getTable() != null) {
                    list.add(createRegularSummaryItem(R.string.game_conference, test.getTable(), tA, tB));
                }
            }

        }
    }

    /**
     * Adds six indicators in a fixed order, and none at all if the event lacks either team.
     */
    private void addTeamStatIndicators(Event e, List list) {
        Team tA = e.getTeamA();
        Team tB = e.getTeamB();
        if (tA == null || tB == null) {
            return;
        }

        list.add(createStatIndicatorItem(resources.getString(R.string.game_stats_power_play), tA.getPpg(), tB.getPpg()));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_stats_penalty_kill), tA.getShg(), tB.getShg()));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_stats_shots), tA.getShots(), tB.getShots()));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_stats_vbr), tA.getVbr(), tB.getVbr()));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_stats_powerplays), tA.getPpc(), tB.getPpc()));
        list.add(createStatIndicatorItem(resources.getString(R.string.game_stats_penalties), tA.getPim(), tB.getPim()));
    }

    private void addTimeline(Event event, List list) {
        // When this preference is set, comment entries are dropped, while state, goal and
        // violation entries are always kept.
        boolean importantOnly = PreferencesStorage.getInstance().hasImportantEvents(appContext);
        TranslationEntry[] entries = event.getTextEvents();
        if (entries.length == 0) {
            return;
        }

        List timeline = new ArrayList();
        List partialList = new ArrayList();
        // Entries are grouped into consecutive runs that share a period. When the period changes,
        // the buffered run is flushed under a header for the previous period. For example, periods
        // 1, 1, 2 give: header for period 1, two items, header for period 2, one item.
        Integer period = entries[0].getPeriod();
        int count = entries.length;

        for (int i = 0; i < count; ++i) {
            TranslationEntry e = entries[i];
            if (!AppUtils.areEqual(period, e.getPeriod())) {

                // A run whose entries were all filtered out adds no header at all.
                if (partialList.size() > 0) {
                    int rid = periodTitleResId(period);
                    // An unmapped period gives a header with a null title, whose key becomes
                    // "header_null".
                    String title = rid == 0 ? null : this.resources.getString(rid);
                    timeline.add(createHeaderItem(title));
                    timeline.addAll(partialList);
                    partialList.clear();
                }

                period = e.getPeriod();
            }

            TranslationEntry.Type type = e.getType();
            if (type == TranslationEntry.Type.STATE) {
                partialList.add(createTranslationStateItem(e));
            } else if (type == TranslationEntry.Type.GOAL || type == TranslationEntry.Type.VIOLATION) {
                partialList.add(createTranslationEventItem(e));
            } else if (!importantOnly) {
                partialList.add(createTranslationCommentItem(e));
            }
        }

        // The final run is never flushed inside the loop, so it is flushed here.
        if (partialList.size() > 0) {
            int rid = periodTitleResId(period);
            String title = rid == 0 ? null : this.resources.getString(rid);
            timeline.add(createHeaderItem(title));
            timeline.addAll(partialList);
            partialList.clear();
        }

        list.addAll(timeline);
    }

    private static GameAnnounceItem createAnnounceItem(GameItem game) {
        String key = "announce";
        return new GameAnnounceItem(key, game);
    }

    private static DotsHeaderItem createDotsHeaderItem(String title) {
        String key = "dots_header_" + title;
        return new DotsHeaderItem(key, title);
    }

    private static EventItem createEventItem(Event e) {
        String key = "event_" + e.getId();
        return new EventItem(key, e);
    }

    private static EventsPairItem createEventPairItem(Event ea, Event eb) {
        // A missing side contributes an empty id. For example, ea with id 7 and a null eb give
        // "event_pair_7_".
        String key = "event_pair_" + (ea == null ? "" : ea.getId()) + "_" + (eb == null ? "" : eb.getId());
        return new EventsPairItem(key, ea, eb);
    }

    private static GoalsSummaryItem createGoalsItem(GameItem game) {
        String key = "goals_summary";
        return new GoalsSummaryItem(key, game);
    }

    private static HeadToHeadSummaryItem createHeadToHeadItem(GameItem game) {
        String key = "head_to_head";
        return new HeadToHeadSummaryItem(key, game);
    }

    private static HeaderItem createHeaderItem(String title) {
        String key = "header_" + title;
        return new HeaderItem(key, title);
    }

    /**
     * A null game or event, or any state other than the three handled, gives an empty list. Each
     * call builds a new list.
     */
    public List getItems(GameItem game, ItemFactoryState state) {
        List list = new ArrayList();
        Event event = game == null ? null : game.event;
        if (event == null) {
            return list;
        }

        switch (event.getGameStateKey()) {
            case FINISHED:
                this.addFinishedGame(game, list);
                break;

            case IN_PROGRESS:
                this.addLiveGame(game, list);
                break;

            case SOON:
                // No break is needed because this is the last case.
                this.addUpcomingGame(game, list, state);
        }

        return list;
    }

    /**
     * Immutable value that holds the selected table index for the two-division summary. Equality
     * and hashCode depend only on that index.
     */
    final static class ItemFactoryState {

        private final int selectedIndex;

        public ItemFactoryState(int selected) {
            this.selectedIndex = selected;
        }

        /**
         * The current index is ignored, and a new state holding the given index is returned.
         */
        ItemFactoryState copyWith(int selected) {
            return new ItemFactoryState(selected);
        }

        public int getSelectedIndex() {
            return this.selectedIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof ItemFactoryState)) {
                return false;
            }

            ItemFactoryState that = (ItemFactoryState) o;
            return this.getSelectedIndex() == that.getSelectedIndex();
        }

        @Override
        public int hashCode() {
            return 59 + this.getSelectedIndex();
        }

        @Override
        public String toString() {
            return "DefaultItemFactory.State(selectedRegualarSummaryIndex=" + this.getSelectedIndex() + ")";
        }
    }
}
