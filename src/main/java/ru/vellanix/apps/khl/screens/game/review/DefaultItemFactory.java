/*
 * Builds the ordered list of review-screen items for one game, choosing the sections from the
 * game's state. createItems dispatches on the event's state. Finished games get a goals summary
 * and statistics, upcoming games get standings, recent form, head-to-head data, an announce and
 * news, and games in progress get live statistics and a text translation grouped by period. Each
 * add method appends to the shared output list, so their call order is the on-screen order. The
 * create methods give each item a string id from a prefix plus a distinguishing value, and State
 * carries the user's standings selector choice into the next rebuild.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.util.ObjectsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import ru.vellanix.apps.khl.model.TranslationEntry.Type;
import ru.vellanix.apps.khl.screens.game.GameItem;
import ru.vellanix.apps.khl.screens.game.Tables;
import ru.vellanix.apps.khl.screens.game.review.entities.DotsHeaderItem;
import ru.vellanix.apps.khl.screens.game.review.entities.EventItem;
import ru.vellanix.apps.khl.screens.game.review.entities.EventsPairItem;
import ru.vellanix.apps.khl.screens.game.review.entities.GameAnnounceItem;
import ru.vellanix.apps.khl.screens.game.review.entities.GoalsSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.HeadToHeadSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.HeaderItem;
import ru.vellanix.apps.khl.screens.game.review.entities.Item;
import ru.vellanix.apps.khl.screens.game.review.entities.PlayoffPairHolder;
import ru.vellanix.apps.khl.screens.game.review.entities.PlayoffSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.RegularSummaryItem;
import ru.vellanix.apps.khl.screens.game.review.entities.RegularSummaryWSelectorItem;
import ru.vellanix.apps.khl.screens.game.review.entities.StatisticalIndicatorItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TeamNewsItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TranslationCommentItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TranslationEventItem;
import ru.vellanix.apps.khl.screens.game.review.entities.TranslationStateItem;
import ru.vellanix.apps.khl.storage.PreferencesStorage;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Lists;
import ru.vellanix.apps.khl.utils.Utils;

final class DefaultItemFactory {

    /**
     * Prefixes are joined with a per-item value such as an event id, a title or a time plus text.
     * The constants without a prefix shape are fixed ids for sections that appear at most once per
     * list.
     */
    private static final String TEAM_NEWS_ID_PREFIX = "team_news";
    private static final String EVENT_ID_PREFIX = "event_";
    private static final String TRANSLATION_EVENT_ID_PREFIX = "translation_event_";
    private static final String TRANSLATION_STATE_ID_PREFIX = "translation_state_";
    private static final String TRANSLATION_COMMENT_ID_PREFIX = "translation_comment_";
    private static final String EVENT_PAIR_ID_PREFIX = "event_pair_";
    private static final String STATISTICAL_INDICATOR_ID_PREIX = "stat_indicator_";
    private static final String GOALS_SUMMARY_ID = "goals_summary";
    private static final String PLAYOFF_SUMMARY_ID = "playoff_summary";
    private static final String REGULAR_SUMMARY_ID = "regular_summary";
    private static final String REGULAR_SUMMARY_W_SELECTOR_ID = "regular_summary_w_selector";
    private static final String HEAD_TO_HEAD_SUMMARY_ID = "head_to_head";
    private static final String DOTS_HEADER_ID_PREFIX = "dots_header_";
    private static final String HEADER_ID_PREFIX = "header_";
    private static final String ANNOUNCE_ID = "announce";

    /**
     * Caps on section sizes: news counts entries from both teams together, while each team's
     * latest-games list is capped separately.
     */
    private static final int MAX_LATEST_NEWS_COUNT = 4;
    private static final int MAX_LATEST_EVENTS_WITH_BOTH_TEAMS_COUNT = 3;
    private static final int MAX_LATEST_EVENTS_COUNT = 3;

    private final Context mContext;
    private final Resources mResources;

    /**
     * Resources come from the context passed in, while the application context is kept for the
     * preferences lookup in addTranslation.
     */
    DefaultItemFactory(final Context context) {
        mContext = context.getApplicationContext();
        mResources = context.getResources();
    }

    /**
     * Returns an empty list when the game or its event is null, or when the state is none of the
     * three handled cases. A new list is built on every call.
     */
    public List<Item> createItems(final GameItem game, final State state) {
        final List<Item> items = new ArrayList<>();

        final Event event = game == null ? null : game.event;
        if (event != null) {
            switch (event.getGameStateKey()) {
                case FINISHED:
                    addItemsForFinishedState(game, items);
                    break;
                case SOON:
                    addItemsForSoonState(game, items, state);
                    break;
                case IN_PROGRESS:
                    addItemsForInProgressState(game, items);
                    break;
            }
        }

        return items;
    }

    /**
     * The event null check repeats the one in createItems, so these per-state methods can be
     * called on their own.
     */
    private void addItemsForFinishedState(final GameItem game, final List<Item> items) {
        final Event event = game == null ? null : game.event;
        if (event != null) {
            addGoalsSummary(game, items);
            addMatchStatistics(event, items);
        }
    }

    /**
     * Sections are appended in this order: standings or playoff summary (only for regular or
     * playoff stages), latest games, head-to-head, shared past matches, announce, news.
     */
    private void addItemsForSoonState(final GameItem game, final List<Item> items, final State state) {
        final Event event = game == null ? null : game.event;
        if (event != null) {
            if (event.getStageKey() == Tournament.Type.REGULAR) {
                addRegularSummary(game, items, state);
            } else if (event.getStageKey() == Tournament.Type.PLAYOFF) {
                addPlayoffSummary(game, items);
            }

            addLatestMatches(game, items);
            addHeadToHeadSummary(game, items);
            addMatchesWithBothTeams(event, items);
            addAnnounce(game, items);
            addNews(game, items);
        }
    }

    private void addItemsForInProgressState(final GameItem game, final List<Item> items) {
        final Event event = game == null ? null : game.event;
        if (event != null) {
            addLiveMatchStatistics(event, items);
            addTranslation(event, items);
        }
    }

    /**
     * The caller has already checked that game.event is non-null. The section is omitted when
     * there are no goals.
     */
    private void addGoalsSummary(final GameItem game, final List<Item> items) {
        if (game.event.getGoals().length > 0) {
            items.add (createGoalsSummaryItem(game));
        }
    }

    /**
     * The header is added even when addStatistics adds nothing because a team is missing.
     */
    private void addMatchStatistics(final Event event, final List<Item> items) {
        items.add(createDotHeaderItem(mResources.getString(R.string.game_statistic)));
        addStatistics(event, items);
    }

    private void addLiveMatchStatistics(final Event event, final List<Item> items) {
        items.add(createDotHeaderItem(mResources.getString(R.string.game_live_statistic)));
        addStatistics(event, items);
    }

    /**
     * Emits six indicators in a fixed order, each pairing team A's value with team B's. If either
     * team is null, no indicator is added at all.
     */
    private void addStatistics(final Event event, final List<Item> items) {
        final Team teamA = event.getTeamA();
        final Team teamB = event.getTeamB();
        if (teamA != null && teamB != null) {
            items.add(createStatisticalIndicatorItem(
                    mResources.getString(R.string.game_statistic_goals_at_majority), teamA.getPpg(), teamB.getPpg()));
            items.add(createStatisticalIndicatorItem(
                    mResources.getString(R.string.game_statistic_goals_at_minority), teamA.getShg(), teamB.getShg()));
            items.add(createStatisticalIndicatorItem(
                    mResources.getString(R.string.game_statistic_shots), teamA.getShots(), teamB.getShots()));
            items.add(createStatisticalIndicatorItem(
                    mResources.getString(R.string.game_statistic_win_throws), teamA.getVbr(), teamB.getVbr()));
            items.add(createStatisticalIndicatorItem(
                    mResources.getString(R.string.game_statistic_excellence_count), teamA.getPpc(), teamB.getPpc()));
            items.add(createStatisticalIndicatorItem(
                    mResources.getString(R.string.game_statistic_penalty_time), teamA.getPim(), teamB.getPim()));
        }
    }

    /**
     * Picks a standings table. If a division key or the division list is missing, the championship
     * table is used when present. If both teams share a division, that one table is shown.
     * Otherwise each team's division is looked up, for example "east" and "west", and a selector
     * item is shown only if both are found.
     */
    private static void addRegularSummary(final GameItem game, final List<Item> items, final State state) {
        final Tables tables = game.tables;
        final Team teamA = game.teamA;
        final Team teamB = game.teamB;

        if (tables != null && tables.getResultTables() != null && teamA != null && teamB != null) {
            final ResultTables resultTables = tables.getResultTables();
            final String teamADivisionKey = teamA.getDivisionKey();
            final String teamBDivisionKey = teamB.getDivisionKey();

            // If divisions are null - use championship division
            if (teamADivisionKey == null || teamBDivisionKey == null || ArraysCompat.isNullOrEmpty(resultTables.getDivisions())) {
                if (!ArraysCompat.isNullOrEmpty(resultTables.getChampionship())) {
                    items.add(createRegularSummaryItem(
                            R.string.championship_table_title, resultTables.getChampionship(), teamA, teamB));
                }
            // If all data are available
            } else {
                // Both keys are known to be non-null here, so this compares two real division
                // keys.
                if (ObjectsCompat.equals(teamA.getDivisionKey(), teamB.getDivisionKey())) {
                    final DivisionTableHolder divisionTableHolder = ArraysCompat.search(
                            resultTables.getDivisions(), (tableHolder) -> teamADivisionKey.equals(tableHolder.getKey()));
                    if (divisionTableHolder != null && divisionTableHolder.getTable() != null) {
                        items.add(createRegularSummaryItem(R.string.division_table_title, divisionTableHolder.getTable(), teamA, teamB));
                    }
                } else {
                    // Each lookup sits in its own block so the holder variable name can be reused;
                    // only the table array escapes.
                    final Team[] teamADivision;
                    {
                        final DivisionTableHolder divisionTableHolder = ArraysCompat.search(
                                resultTables.getDivisions(), (tableHolder) -> teamADivisionKey.equals(tableHolder.getKey()));
                        teamADivision = divisionTableHolder == null ? null : divisionTableHolder.getTable();
                    }
                    final Team[] teamBDivision;
                    {
                        final DivisionTableHolder divisionTableHolder = ArraysCompat.search(
                                resultTables.getDivisions(), (tableHolder) -> teamBDivisionKey.equals(tableHolder.getKey()));
                        teamBDivision = divisionTableHolder == null ? null : divisionTableHolder.getTable();
                    }

                    if (teamADivision != null && teamBDivision != null) {
                        // The selector index from State decides which of the two division tables
                        // is shown initially.
                        items.add(createRegularSummaryWSelectorItem(R.string.division_table_title, teamADivision, teamBDivision, teamA, teamB, state.getSelectedRegualarSummaryIndex()));
                    }
                }
            }
        }
    }

    /**
     * No item is added when the game's event id appears in no playoff pair.
     */
    private static void addPlayoffSummary(final GameItem game, final List<Item> items) {
        final PlayoffPairHolder playoffPair = findPlayoffPair(game);

        if (playoffPair != null) {
            items.add(createPlayoffSummary(playoffPair));
        }
    }

    /**
     * One header followed by one row per index, where each row pairs team A's and team B's game at
     * that position.
     */
    private void addLatestMatches(final GameItem game, final List<Item> items) {
        final List<Pair<Event, Event>> eventPairs = getLatestEventsPairs(game);
        if (eventPairs.size() > 0) {
            items.add(createDotHeaderItem(mResources.getString(R.string.game_latest_games)));
            for (final Pair<Event, Event> eventPair : eventPairs) {
                items.add(createEventsPairItem(eventPair.first, eventPair.second));
            }
        }
    }

    /**
     * The summary item is always added, followed by wins, points and goals indicators. When there
     * is no pair statistic or either team in it is null, all six counts stay 0, so the indicators
     * show 0 and 0.
     */
    private void addHeadToHeadSummary(final GameItem game, final List<Item> items) {
        items.add(createHeadToHeadSummaryItem(game));

        int winsTeamACount = 0;
        int winsTeamBCount = 0;
        int pointsTeamACount = 0;
        int pointsTeamBCount = 0;
        int goalsTeamACount = 0;
        int goalsTeamBCount = 0;
        final PairStatistic pairStatistic = game.event == null ? null : game.event.getPairStatistic();
        final Team teamA = pairStatistic == null ? null : pairStatistic.getTeamA();
        final Team teamB = pairStatistic == null ? null : pairStatistic.getTeamB();
        if (teamA != null && teamB != null) {
            winsTeamACount = teamA.getWinsCount();
            winsTeamBCount = teamB.getWinsCount();
            pointsTeamACount = teamA.getPointsCount();
            pointsTeamBCount = teamB.getPointsCount();
            goalsTeamACount = teamA.getGoalsCount();
            goalsTeamBCount = teamB.getGoalsCount();
        }
        items.add(createStatisticalIndicatorItem(mResources.getString(R.string.game_head_to_head_wins), winsTeamACount, winsTeamBCount));
        items.add(createStatisticalIndicatorItem(mResources.getString(R.string.game_head_to_head_points), pointsTeamACount, pointsTeamBCount));
        items.add(createStatisticalIndicatorItem(mResources.getString(R.string.game_head_to_head_goals), goalsTeamACount, goalsTeamBCount));
    }

    /**
     * Adds up to three past events of these two teams, each as its own item, with no header.
     */
    private static void addMatchesWithBothTeams(final Event event, final List<Item> items) {
        final List<Event> eventWithBothTeams = getLatestEventsWithBothTeams(event);
        if (eventWithBothTeams.size() > 0) {
            for (final  Event eventInSequence : eventWithBothTeams) {
                items.add(createEventItem(eventInSequence));
            }
        }
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so the announce item needs real text.
     */
    private static void addAnnounce(final GameItem game, final List<Item> items) {
        if (!TextUtils.isEmpty(game.event.getAnnounce())) {
            items.add(createAnnounceItem(game));
        }
    }

    /**
     * News is prefixed with a plain header rather than a dotted one. Each item pairs the feed
     * entry with the team it came from.
     */
    private void addNews(final GameItem game, final List<Item> items) {
        final List<Pair<Team, FeedItem>> teamNewsItems = getLatestNews(game);
        if (teamNewsItems.size() > 0) {
            items.add(createHeaderItem(mResources.getString(R.string.game_team_news)));
            for (final Pair<Team, FeedItem> teamNewsItem : teamNewsItems) {
                items.add(createTeamNewsItem(teamNewsItem.second, teamNewsItem.first));
            }
        }
    }

    /**
     * Groups translation entries into sections, one header per period. When the important-events
     * preference is on, only STATE, GOAL and VIOLATION entries are kept and all others are
     * dropped. Nothing is added when there are no entries.
     */
    private void addTranslation(final Event event, final List<Item> items) {
        final boolean hasImportantEvents = PreferencesStorage.getInstance().hasImportantEvents(mContext);
        final TranslationEntry[] textEvents = event.getTextEvents();
        if (textEvents.length == 0) {
            return;
        }
        final List<Item> sequence = new ArrayList<>();
        final List<Item> partialSequence = new ArrayList<>();

        // Create new section for partial sequence, if period had changed.
        // Fill partial sequence with items that must have header above them.
        Integer lastPeriod = textEvents[0].getPeriod();
        for (final TranslationEntry event0 : textEvents) {
            // Do we changed period from previous event?
            if (!Utils.equalsObjects(lastPeriod, event0.getPeriod())) {
                // Add header
                final String headerTitle;
                // When a period contributed no kept entries, no header is written for it, but
                // lastPeriod still moves on. An empty period therefore leaves no trace.
                if (partialSequence.size() > 0)  {
                    final @StringRes int headerResId = getStringResForPeriod(lastPeriod);
                    // Resource id 0 means no known period. The title is then null, and
                    // createHeaderItem builds its id by string concatenation, giving
                    // "header_null".
                    headerTitle = headerResId == 0 ? null : mResources.getString(headerResId);
                    sequence.add(createHeaderItem(headerTitle));
                    sequence.addAll(partialSequence);
                    partialSequence.clear();
                }
                // Save different period
                lastPeriod = event0.getPeriod();
            }

            final Type type = event0.getType();
            if (type == Type.STATE) {
                partialSequence.add(createTranslationStateItem(event0));
            } else if (type == Type.GOAL || type == Type.VIOLATION) {
                partialSequence.add(createTranslationEventItem(event0));
            } else if (!hasImportantEvents) {
                partialSequence.add(createTranslationCommentItem(event0));
            }
        }

        // Flushes the last period's entries, which no later period change would otherwise emit.
        if (partialSequence.size() > 0)  {
            final String headerTitle;
            final @StringRes int headerResId = getStringResForPeriod(lastPeriod);
            headerTitle = headerResId == 0 ? null : mResources.getString(headerResId);
            sequence.add(createHeaderItem(headerTitle));
            sequence.addAll(partialSequence);
            partialSequence.clear();
        }

        items.addAll(sequence);
    }

    /**
     * Scans every stage, then every pair, then every game, and returns the first pair holding this
     * event's id, together with the stage title. Returns null when the stage table or its playoff
     * data is missing.
     */
    private static PlayoffPairHolder findPlayoffPair(final GameItem game) {
        if (game.tables != null && game.tables.getStageTable() != null && game.tables.getStageTable().getPlayoff() != null) {
            for (final PlayoffStage stage : game.tables.getStageTable().getPlayoff()) {
                for (final PlayoffPair pair : stage.getPairs()) {
                    final PlayoffEvent[] events = pair.getGames();
                    for (final PlayoffEvent event : events) {
                        if (event.getEventId() == game.event.getId()) {
                            return new PlayoffPairHolder(stage.getTitle(), pair, game.event);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Takes the first entries in array order. For example, 5 stored events give 3 items and 2 give
     * 2.
     */
    private static List<Event> getLatestEventsWithBothTeams(final Event event) {
        final EventHolder[] events = event.getOtherEventsWithBothTeams();
        final int count = Math.min(events.length, MAX_LATEST_EVENTS_WITH_BOTH_TEAMS_COUNT);
        final List<Event> otherEvents = new ArrayList<>(count);
        for (int index = 0; index < count; ++index) {
            otherEvents.add(events[index].getEvent());
        }

        return otherEvents;
    }

    /**
     * The row count is the longer of the two capped lists. With 5 events for A and 1 for B, the
     * count is max(min(3,5), min(3,1)) = 3. That yields (a0,b0), (a1,null), (a2,null), so the
     * shorter side is padded with null.
     */
    private static List<Pair<Event, Event>> getLatestEventsPairs(final GameItem game) {
        if (game.teamA == null || game.teamB == null) {
            return Collections.emptyList();
        }

        final EventHolder[] teamAEvents = game.teamA.getEvents();
        final EventHolder[] teamBEvents = game.teamB.getEvents();
        final int eventsCount = Math.max(
                Math.min(MAX_LATEST_EVENTS_COUNT, teamAEvents.length),
                Math.min(MAX_LATEST_EVENTS_COUNT, teamBEvents.length));
        final List<Pair<Event, Event>> eventPairs = new ArrayList<>(eventsCount);
        for (int index = 0; index < eventsCount; ++index) {
            final Event teamAEvent = index < teamAEvents.length ? teamAEvents[index].getEvent() : null;
            final Event teamBEvent = index < teamBEvents.length ? teamBEvents[index].getEvent() : null;
            eventPairs.add(Pair.create(teamAEvent, teamBEvent));
        }
        return eventPairs;
    }

    /**
     * Interleaves the two teams' feeds by index, A first. With 1 item for A and 5 for B, count is
     * min(4, 6) = 4. Index 0 adds A0 and B0, index 1 adds B1, index 2 adds B2, and the loop stops.
     * The loop always ends because count never exceeds the total number of feed items.
     */
    private static List<Pair<Team, FeedItem>> getLatestNews(final GameItem game) {
        if (game.teamA == null || game.teamB == null) {
            return Collections.emptyList();
        }

        final List<Pair<Team, FeedItem>> news = new ArrayList<>(MAX_LATEST_NEWS_COUNT);
        final FeedItem[] feedItemsTeamA = game.teamA.getNewsFeedItems();
        final FeedItem[] feedItemsTeamB = game.teamB.getNewsFeedItems();
        final int count = Math.min(MAX_LATEST_NEWS_COUNT, feedItemsTeamA.length + feedItemsTeamB.length);
        for (int index = 0; news.size() < count; ++index) {
            if (index < feedItemsTeamA.length) {
                news.add(Pair.create(game.teamA, feedItemsTeamA[index]));
            }
            if (index < feedItemsTeamB.length && news.size() < count) {
                news.add(Pair.create(game.teamB, feedItemsTeamB[index]));
            }
        }

        // Sort news by date in inverse order
        Collections.sort(news, (newsItem1, newsItem2) ->
                Utils.compareInverse(newsItem1.second.getRawDate(), newsItem2.second.getRawDate()));

        return news;
    }

    /**
     * Maps periods 1 to 3 to the period names, 4 to overtime and 5 to the shootout string. Null or
     * any other number returns 0, which callers treat as "no title".
     */
    private static @StringRes int getStringResForPeriod(final Integer period) {
        if (period == null) {
            return 0;
        }

        if (period == 1) {
            return R.string.game_first_period;
        } else if (period == 2) {
            return R.string.game_second_period;
        } else if (period == 3) {
            return R.string.game_third_period;
        } else if (period == 4) {
            return R.string.game_overtime;
        } else if (period == 5) {
            return R.string.game_bullitts;
        } else {
            return 0;
        }
    }

    private static GoalsSummaryItem createGoalsSummaryItem(final GameItem game) {
        return new GoalsSummaryItem(GOALS_SUMMARY_ID, game);
    }

    /**
     * Only the teams' ids are passed on, so the item relies on matching ids in the table to find
     * the two teams.
     */
    private static RegularSummaryItem createRegularSummaryItem(@StringRes final int titleResId, final Team[] table, final Team teamA, final Team teamB) {
        return new RegularSummaryItem(REGULAR_SUMMARY_ID, titleResId, Lists.from(table), teamA.getId(), teamB.getId());
    }

    /**
     * An index of 0 selects team A's division and team A's id. Any other index selects team B's.
     * The options array always lists team A's name first, matching index 0.
     */
    private static RegularSummaryWSelectorItem createRegularSummaryWSelectorItem(@StringRes final int titleResId, final Team[] teamADivision, final Team[] teamBDivision, final Team teamA, final Team teamB, final int selectedOptionIndex) {
        final List<Team> table = Lists.from(selectedOptionIndex == 0 ? teamADivision : teamBDivision);
        final int selectedOptionTeamId = selectedOptionIndex == 0 ? teamA.getId() : teamB.getId();
        final String[] options = new String[] { teamA.getName(), teamB.getName() };
        return new RegularSummaryWSelectorItem(REGULAR_SUMMARY_W_SELECTOR_ID, titleResId, table, selectedOptionTeamId, options, selectedOptionIndex);
    }

    private static PlayoffSummaryItem createPlayoffSummary(final PlayoffPairHolder playoffPair) {
        return new PlayoffSummaryItem(PLAYOFF_SUMMARY_ID, playoffPair);
    }

    /**
     * A missing side leaves its slot empty. For example, a team A event with id 12 and no team B
     * event gives "event_pair_12_".
     */
    private static EventsPairItem createEventsPairItem(final Event eventTeamA, final Event eventTeamB) {
        final String id = EVENT_PAIR_ID_PREFIX + (eventTeamA == null ? "" : eventTeamA.getId()) + "_" +
                (eventTeamB == null ? "" : eventTeamB.getId());
        return new EventsPairItem(id, eventTeamA, eventTeamB);
    }

    /**
     * The id is built from the displayed title, so it depends on the localized string.
     */
    private static DotsHeaderItem createDotHeaderItem(final String title) {
        final String id = DOTS_HEADER_ID_PREFIX + title;
        return new DotsHeaderItem(id, title);
    }

    private static HeaderItem createHeaderItem(final String title) {
        final String id = HEADER_ID_PREFIX + title;
        return new HeaderItem(id, title);
    }

    private static HeadToHeadSummaryItem createHeadToHeadSummaryItem(final GameItem game) {
        return new HeadToHeadSummaryItem(HEAD_TO_HEAD_SUMMARY_ID, game);
    }

    private static EventItem createEventItem(final Event event) {
        final String id = EVENT_ID_PREFIX + event.getId();
        return new EventItem(id, event);
    }

    private static GameAnnounceItem createAnnounceItem(final GameItem game) {
        return new GameAnnounceItem(ANNOUNCE_ID, game);
    }

    private static TeamNewsItem createTeamNewsItem(final FeedItem newsItem, final Team team) {
        final String id = TEAM_NEWS_ID_PREFIX + newsItem.getId();
        return new TeamNewsItem(id, newsItem, team);
    }

    /**
     * The id joins the entry's time and simple text, so two entries with the same time and text
     * get the same id. The state and comment variants below build their ids the same way with
     * their own prefixes.
     */
    private static TranslationEventItem createTranslationEventItem(final TranslationEntry event) {
        final String id = TRANSLATION_EVENT_ID_PREFIX + event.getTimeS() + event.getSimpleText();
        return new TranslationEventItem(id, event);
    }

    private static TranslationStateItem createTranslationStateItem(final TranslationEntry event) {
        final String id = TRANSLATION_STATE_ID_PREFIX + event.getTimeS() + event.getSimpleText();
        return new TranslationStateItem(id, event);
    }

    private static TranslationCommentItem createTranslationCommentItem(final TranslationEntry event) {
        final String id = TRANSLATION_COMMENT_ID_PREFIX + event.getTimeS() + event.getSimpleText();
        return new TranslationCommentItem(id, event);
    }

    /**
     * The id is derived from the indicator label. The last argument is the sum of both values, for
     * example 2 and 3 give a total of 5.
     */
    private static StatisticalIndicatorItem createStatisticalIndicatorItem(final String condition, final int valueTeamA, final int valueTeamB) {
        final String id = STATISTICAL_INDICATOR_ID_PREIX + condition;
        return new StatisticalIndicatorItem(id, condition, valueTeamA, valueTeamB, valueTeamA + valueTeamB);
    }

    /**
     * Immutable holder for the selected division-selector index. It is passed into createItems and
     * compared by value.
     */
    static final class State {

        private final int selectedRegualarSummaryIndex;

        public State(final int selectedRegualarSummaryIndex) {
            this.selectedRegualarSummaryIndex = selectedRegualarSummaryIndex;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof State)) return false;
            final State other = (State) o;
            return getSelectedRegualarSummaryIndex() == other.getSelectedRegualarSummaryIndex();
        }

        /**
         * Depends only on the index, giving 59 + index, which is consistent with equals.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + getSelectedRegualarSummaryIndex();
            return result;
        }

        @Override
        public String toString() {
            return "DefaultItemFactory.State(selectedRegualarSummaryIndex=" + getSelectedRegualarSummaryIndex() + ")";
        }

        public int getSelectedRegualarSummaryIndex() {
            return this.selectedRegualarSummaryIndex;
        }

        /**
         * Ignores this instance's value and returns a new State with the given index.
         */
        State copyWithSelectedRegualrSummaryIndex(final int selectedRegualarSummaryIndex) {
            return new State(selectedRegualarSummaryIndex);
        }
    }
}
