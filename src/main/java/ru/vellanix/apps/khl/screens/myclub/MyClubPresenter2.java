/*
 * Builds the My Club screen state by combining, for the selected tournament id and team id, the
 * matching season, the team's calendar and a separately reloaded entry for each calendar event,
 * then turning them into TeamData through MyClubItemFactory and handing DataNotification values to
 * notificationSubject. Loaded values are wrapped in TimedEntity with an elapsedRealtime timestamp.
 * Teams are cached in teamCache by team id, events in eventCache by event id and the season entity
 * in latestEvent, and each cache serves as the local source next to the network or repository
 * reload. Reload waits come from remainingDelay and computeRefreshDelay, measured from each
 * entity's timestamp. scheduleRefresh subscribes the whole chain and routes states to postState
 * and errors to postError. refresh() restarts it after a failure, and resetCaches empties all
 * three caches when the id it receives changes.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.events.EventRepository;

import app.selection.SelectedEventSource;

import network.NetworkClient;


import ru.vellanix.apps.khl.providers.commondata.CommonDataProvider;

import app.api.KhlRepository;

import n.h_2;

import rx.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.Tournament;

import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.utils.ListUtils;

final class MyClubPresenter2 implements MyClubInteractor {

    /**
     * Pairs a loaded value with the SystemClock.elapsedRealtime() reading taken when timestamped
     * wrapped it, or with the owning team's reading for calendar entries. Reload delays and
     * putIfNewer compare entities only by this timeMs.
     */
    private static class TimedEntity {

        final Object data;
        final long timeMs;

        public TimedEntity(final Object data, final long timeMs) {
            this.data = data;
            this.timeMs = timeMs;
        }

        protected boolean canEqual(final Object o) {
            return o instanceof MyClubPresenter2.TimedEntity;
        }

        public Object getData() {
            return this.data;
        }

        public long getTimeMs() {
            return this.timeMs;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            else if (!(o instanceof MyClubPresenter2.TimedEntity)) {
                return false;
            }
            else {
                final MyClubPresenter2.TimedEntity other = (MyClubPresenter2.TimedEntity)o;
                // canEqual is also asked of the other object, so a subclass that narrows canEqual
                // cannot compare equal to a plain TimedEntity in one direction only.
                if (!other.canEqual(this)) {
                    return false;
                }
                else if (this.getTimeMs() != other.getTimeMs()) {
                    return false;
                }
                else {
                    // Equality needs both timeMs and data to match, and two null data values count
                    // as a match. The same event loaded at two different times therefore gives
                    // unequal entities.
                    final Object this$data = this.getData();
                    final Object other$data = other.getData();
                    if (this$data == null) {
                        if (other$data == null) {
                            return true;
                        }
                    }
                    else if (this$data.equals(other$data)) {
                        return true;
                    }

                    return false;
                }
            }
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit time into an int with ms ^ (ms >>> 32), then mixes in data with
            // factor 59, using 43 for null. For example, timeMs 5 with null data gives (59 + 5) *
            // 59 + 43 = 3819.
            final long ms = this.getTimeMs();
            int result = 59 + (int)(ms ^ ms >>> 32);
            final Object data = this.getData();
            result = result * 59 + (data == null ? 43 : data.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "MyClubModel.Entity(data=" + this.getData() + ", timeMs=" + this.getTimeMs() + ")";
        }
    }

    /**
     * Carries one emission for postState. data is the built screen content or null, and
     * tournamentId and teamId are compared with lastTournamentId and lastSeasonId to decide
     * whether an empty notification is posted.
     */
    private static class TournamentState {

        final TeamData data;
        final Integer tournamentId;
        final Integer teamId;

        public TournamentState(final TeamData data, final Integer tournamentId, final Integer teamId) {
            this.data = data;
            this.tournamentId = tournamentId;
            this.teamId = teamId;
        }

        /**
         * Neither factory sets data, so postState reacts only to the id these states carry.
         * forSeason fills teamId and forTournament fills tournamentId.
         */
        static MyClubPresenter2.TournamentState forSeason(final int seasonId) {
            return new MyClubPresenter2.TournamentState(null, null, seasonId);
        }

        static MyClubPresenter2.TournamentState forTournament(final int tournamentId) {
            return new MyClubPresenter2.TournamentState(null, tournamentId, null);
        }
    }

    /**
     * Holds the three inputs combined in combineTournamentData, which buildTournamentState
     * unpacks. equals and hashCode follow the field-by-field pattern of TimedEntity, with the hash
     * starting from 1 instead of a folded time value.
     */
    private static class CombinedData {

        final Season season;
        final MyClubPresenter2.TimedEntity teamEntity;
        final List events;

        public CombinedData(final Season season, final MyClubPresenter2.TimedEntity teamEntity, final List events) {
            this.season = season;
            this.teamEntity = teamEntity;
            this.events = events;
        }

        protected boolean canEqual(final Object o) {
            return o instanceof MyClubPresenter2.CombinedData;
        }

        public List getEvents() {
            return this.events;
        }

        public Season getSeason() {
            return this.season;
        }

        public MyClubPresenter2.TimedEntity getTeam() {
            return this.teamEntity;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            else if (!(o instanceof MyClubPresenter2.CombinedData)) {
                return false;
            }
            else {
                final MyClubPresenter2.CombinedData other = (MyClubPresenter2.CombinedData)o;
                if (!other.canEqual(this)) {
                    return false;
                }
                else {
                    final Object this$season = this.getSeason();
                    final Object other$season = other.getSeason();
                    if (this$season == null) {
                        if (other$season != null) {
                            return false;
                        }
                    }
                    else if (!this$season.equals(other$season)) {
                        return false;
                    }

                    final Object this$team = this.getTeam();
                    final Object other$team = other.getTeam();
                    if (this$team == null) {
                        if (other$team != null) {
                            return false;
                        }
                    }
                    else if (!this$team.equals(other$team)) {
                        return false;
                    }

                    final Object this$events = this.getEvents();
                    final Object other$events = other.getEvents();
                    if (this$events == null) {
                        if (other$events != null) {
                            return false;
                        }
                    }
                    else if (!this$events.equals(other$events)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            final Object season = this.getSeason();
            result = result * 59 + (season == null ? 43 : season.hashCode());
            final Object team = this.getTeam();
            result = result * 59 + (team == null ? 43 : team.hashCode());
            final Object events = this.getEvents();
            result = result * 59 + (events == null ? 43 : events.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "MyClubModel.CombinedData(season=" + this.getSeason() + ", teamEntity=" + this.getTeam() + ", events=" + this.getEvents() + ")";
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final q9.l_2 disposables = new q9.l_2();
    private final Runnable refreshTask;
    private final q9.o_2 refreshScheduler;
    private final EventComparator comparator;
    private final F4.a_2 notificationSubject;

    /**
     * Hold the last ids seen by postState and the id last given to resetCaches. The constructor
     * sets them to -1 and Integer.MIN_VALUE, the same sentinels that combineTournamentData treats
     * as no selection.
     */
    private int lastTournamentId;
    private int lastSeasonId;
    private int currentTeamId;

    private final KhlRepository apiRepository;
    private final CommonDataProvider commonDataSource;
    private final TeamSelector selectedIdSource;
    private final NetworkClient teamCalendarSource;
    private final SelectedEventSource selectedEventSource;
    private final EventRepository eventRepository;
    /**
     * teamCache maps team id to a timestamped Team, and eventCache maps event id to a timestamped
     * Event. Every read and write of them in this class happens inside a block synchronized on the
     * cache object itself.
     */
    private final h_2 teamCache;
    private final h_2 eventCache;
    /**
     * A single slot for the timestamped Season stored by observeSeasons and read by observeLatest.
     * It is not keyed by tournament, and resetCaches sets it to null.
     */
    private final AtomicReference<MyClubPresenter2.TimedEntity> latestEvent;
    private final Clock timeProvider;
    private final MyClubItemFactory calendarBuilder;

    MyClubPresenter2(
            final KhlRepository repository,
            final CommonDataProvider commonDataSource,
            final TeamSelector selectedIdSource,
            final NetworkClient teamCalendarSource,
            final SelectedEventSource selectedEventSource,
            final EventRepository eventRepository,
            final Clock timeProvider,
            final MyClubItemFactory calendarBuilder) {
        this.teamCache = new h_2();
        this.eventCache = new h_2();
        this.latestEvent = new AtomicReference<>();
        // refreshTask calls disposables.a. scheduleTick posts it 10 seconds ahead, and
        // scheduleRefresh removes any pending post.
        this.refreshTask = this.disposables::a;
        // refreshScheduler is given refreshIfNotLoaded and scheduleTick as its two callbacks, and
        // getStateStream applies it to the notification stream.
        this.refreshScheduler = new q9.o_2(this::refreshIfNotLoaded, this::scheduleTick);
        this.comparator = new EventComparator();
        this.notificationSubject = F4.a_2.g1(DataNotification.empty());
        this.lastTournamentId = -1;
        this.lastSeasonId = Integer.MIN_VALUE;
        this.currentTeamId = Integer.MIN_VALUE;
        this.apiRepository = repository;
        this.commonDataSource = commonDataSource;
        this.selectedIdSource = selectedIdSource;
        this.teamCalendarSource = teamCalendarSource;
        this.selectedEventSource = selectedEventSource;
        this.eventRepository = eventRepository;
        this.timeProvider = timeProvider;
        this.calendarBuilder = calendarBuilder;
    }

    @Override
    public void refresh() {
        final DataNotification notification = (DataNotification) this.notificationSubject.i1();
        // type 1 is the failed state, which clearError() leaves behind
        if (notification.getType() == 1) {
            // The cleared notification is handed over before scheduleRefresh, so the failed state
            // is replaced before the chain is subscribed again. For any other type, refresh does
            // nothing.
            this.notificationSubject.b(notification.clearError());
            this.scheduleRefresh();
        }
    }

    private x9.e_2 observeLatest() {
        return this.observeCached(this.latestEvent::get);
    }

    // Emits the cached entity or else the loaded one, then reloads it repeatedly once ttl has passed.
    private x9.e_2 cachedOrSource(final x9.e_2 local, final x9.i_2 source, final long ttl) {
        return local
                .I0(source.A())
                .J0(other -> {
                    // The entity passed in sets the start for pollAfter. With ttl 600000 and an
                    // entity stamped 240,000 ms ago, the first reload waits 600000 - 240000 =
                    // 360,000 ms.
                    return MyClubPresenter2.pollAfter(source, ((MyClubPresenter2.TimedEntity) other).timeMs, ttl)
                            .A0(other);
                });
    }

    /**
     * Waits remainingDelay(startMs, ttl) before the first reload and ttl between later ones. The
     * delay is computed inside the lambda given to x9.e_2.x, so it reads the clock each time that
     * lambda runs, not when pollAfter is called.
     */
    private static x9.e_2 pollAfter(final x9.i_2 source, final long startMs, final long ttl) {
        return x9.e_2.x(() -> {
            final long delay = remainingDelay(startMs, ttl);
            return source.A()
                    .s0(v -> {
                        return ((x9.e_2) v).z(ttl, TimeUnit.MILLISECONDS, q9.g_2.b());
                    })
                    .A(delay, TimeUnit.MILLISECONDS, q9.g_2.b());
        });
    }

    private void cacheEvents(final List<MyClubPresenter2.TimedEntity> events) {
        // An empty list returns without taking the eventCache lock.
        if (events.isEmpty()) {
            return;
        }
        // The lock is held across the whole loop, so no other cache access in this class can slip
        // between putIfNewer's read, compare and write for an entry.
        synchronized (this.eventCache) {
            for (final MyClubPresenter2.TimedEntity entity : events) {
                this.putIfNewer(entity);
            }
        }
    }

    private void cacheEvent(final MyClubPresenter2.TimedEntity entity) {
        synchronized (this.eventCache) {
            this.putIfNewer(entity);
        }
    }

    /**
     * Callers must already hold the eventCache lock. Only a strictly older entry is replaced: with
     * a cached timeMs of 1000, a new entry at 900 or 1000 is dropped and one at 1500 replaces it.
     * Calendar copies stamped with the team's time therefore do not overwrite single-event loads
     * made after that team load.
     */
    private void putIfNewer(final MyClubPresenter2.TimedEntity entity) {
        final int id = ((Event)entity.data).getId();
        final MyClubPresenter2.TimedEntity entity2 = (MyClubPresenter2.TimedEntity) this.eventCache.f(id);
        if (entity2 == null || entity2.timeMs < entity.timeMs) {
            this.eventCache.j(id, entity);
        }
    }

    private void setLatest(final MyClubPresenter2.TimedEntity entity) {
        this.latestEvent.set(entity);
    }

    /**
     * Unlike putIfNewer, this always overwrites the entry for the team's id, whatever its
     * timestamp.
     */
    private void cacheTeam(final MyClubPresenter2.TimedEntity entity) {
        synchronized (this.teamCache) {
            this.teamCache.j(((Team)entity.data).getId(), entity);
        }
    }

    /**
     * Clears both caches and latestEvent only when the id differs from currentTeamId. Starting
     * from Integer.MIN_VALUE, id 5 clears everything and stores 5, while a second 5 keeps all
     * cached entries. observeSelectedId passes the tournament id here.
     */
    private void resetCaches(final int seasonId) {
        if (this.currentTeamId != seasonId) {
            this.currentTeamId = seasonId;
            synchronized (this.teamCache) {
                this.teamCache.c();
            }
            synchronized (this.eventCache) {
                this.eventCache.c();
            }
            this.latestEvent.set(null);
        }
    }

    private void postError(final Throwable error) {
        this.notificationSubject.b(DataNotification.error(error));
    }

    /**
     * refreshScheduler calls this to resubscribe unless the current notification is type 1. A
     * failed state is left for refresh() to restart.
     */
    private void refreshIfNotLoaded() {
        if (((DataNotification) this.notificationSubject.i1()).getType() != 1) {
            this.scheduleRefresh();
        }
    }

    /**
     * A state with data is always handed on. A data-less state posts an empty notification only
     * when one of its ids differs from the last one seen. For example, with lastTournamentId -1,
     * forTournament(7) stores 7 and posts empty, and a second forTournament(7) posts nothing.
     */
    private void postState(final MyClubPresenter2.TournamentState state) {
        boolean shouldRefresh = false;
        if (state.tournamentId != null && (int)(Object)state.tournamentId != this.lastTournamentId) {
            this.lastTournamentId = (int)state.tournamentId;
            shouldRefresh = true;
        }
        if (state.teamId != null && (int)(Object)state.teamId != this.lastSeasonId) {
            this.lastSeasonId = (int)state.teamId;
            shouldRefresh = true;
        }
        if (state.data == null) {
            if (shouldRefresh) {
                this.notificationSubject.b(DataNotification.empty());
            }
        }
        else {
            this.notificationSubject.b(DataNotification.data(state.data));
        }
    }

    /**
     * Each element must be an Event, or the cast throws ClassCastException. An empty array gives
     * an empty list. The result is a new ArrayList, which composeEvents later sorts in place.
     */
    private static List toEventList(final Object[] events) {
        final List result = new ArrayList(events.length);
        for (final Object event : events) {
            result.add((Event) event);
        }
        return result;
    }

    private void scheduleRefresh() {
        // Removes a refreshTask that scheduleTick posted but that has not yet run, so it cannot
        // run after the subscription made below.
        this.mainHandler.removeCallbacks(this.refreshTask);
        // When disposables.b() is true, nothing new is subscribed.
        if (this.disposables.b()) {
            return;
        }
        // Each TournamentState from the chain goes to postState and each error to postError. The
        // returned handle is passed to disposables.c.
        final x9.m_2 disposable = this.observeSelectedId()
                .D0(state -> {
                    this.postState((MyClubPresenter2.TournamentState) state);
                }, error -> {
                    this.postError((Throwable) error);
                });
        this.disposables.c(disposable);
    }

    /**
     * The handler is bound to the main looper, so refreshTask runs on the main thread 10,000 ms
     * after this call.
     */
    private void scheduleTick() {
        this.mainHandler.postDelayed(this.refreshTask, 10000L);
    }

    @Override
    public x9.e_2 getStateStream() {
        return this.notificationSubject.l0()
                .n(this.refreshScheduler.e());
    }

    /**
     * For each tournament id from selectedEventSource, observeSelectedTournament is built with a
     * forTournament state for that id, and the K callback passes the same id to resetCaches.
     */
    private x9.e_2 observeSelectedId() {
        return this.selectedEventSource.observeTournamentId()
                .J0(id -> {
                    return this.observeSelectedTournament((Integer) id)
                            .A0(MyClubPresenter2.TournamentState.forTournament((Integer) id))
                            .K(() -> {
                                this.resetCaches((Integer) id);
                            });
                });
    }

    /**
     * The parameter holds the tournament id. Each team id from selectedIdSource is combined with
     * it and paired with a forSeason state that carries that team id.
     */
    private x9.e_2 observeSelectedTournament(final int seasonId) {
        return this.selectedIdSource.observeTeamId()
                .J0(tournamentId -> {
                    return this.combineTournamentData(seasonId, (Integer) tournamentId)
                            .A0(MyClubPresenter2.TournamentState.forSeason((Integer) tournamentId));
                });
    }

    /**
     * tournamentId is looked up as a tournament, and seasonId is used as the team id for
     * observeTeamCalendar and carried into the resulting state.
     */
    private x9.e_2 combineTournamentData(final int tournamentId, final int seasonId) {
        // Either sentinel, -1 for the tournament or Integer.MIN_VALUE for the team, gives a single
        // TeamData.EMPTY state without loading anything.
        if (tournamentId == -1 || seasonId == Integer.MIN_VALUE) {
            return x9.e_2.a0(new MyClubPresenter2.TournamentState(TeamData.EMPTY, tournamentId, seasonId));
        }
        final x9.e_2 season = this.observeTournament(tournamentId);
        // The same team stream feeds both the three-way combine and composeEvents, so the event
        // list comes from the team entity being combined.
        final x9.e_2 team = this.observeTeamCalendar(seasonId).t0(1).g1();
        final x9.e_2 events = this.composeEvents(team);
        return x9.e_2.k(season, team, events, (seasonValue, teamValue, eventsValue) -> {
                    return new MyClubPresenter2.CombinedData(
                            (Season) seasonValue, (MyClubPresenter2.TimedEntity) teamValue, (List) eventsValue);
                })
                .c0(new d_2(400L, TimeUnit.MILLISECONDS, q9.g_2.b()))
                .d0(input -> {
                    return this.buildTournamentState(tournamentId, seasonId, (MyClubPresenter2.CombinedData) input);
                });
    }

    /**
     * season may be null when there was no tournament or findSeason found no match. buildItems
     * receives it as it is, together with the tournament id.
     */
    private MyClubPresenter2.TournamentState buildTournamentState(final int tournamentId, final int seasonId, final MyClubPresenter2.CombinedData input) {
        final Season season = input.season;
        final Team team = (Team)input.teamEntity.data;
        final List events = input.events;
        final List items = this.calendarBuilder.buildItems(team, events, season, tournamentId);
        final TeamData data = new TeamData(team, items);
        return new MyClubPresenter2.TournamentState(data, tournamentId, seasonId);
    }

    private x9.e_2 observeTournament(final int tournamentId) {
        return this.findTournament(tournamentId)
                .k(tournament -> {
                    return this.loadTournamentData((Tournament) tournament);
                });
    }

    /**
     * A missing tournament gives x9.e_2.a0(null) instead of loading seasons. Otherwise latestEvent
     * is the local source and the seasons request is the reload source, with a 600,000 ms ttl, and
     * only the Season is passed on.
     */
    private x9.e_2 loadTournamentData(final Tournament tournament) {
        if (tournament == null) {
            return x9.e_2.a0(null);
        }
        return this.cachedOrSource(this.observeLatest(), this.observeSeasons(tournament), 600000L)
                .d0(result -> {
                    return ((MyClubPresenter2.TimedEntity) result).getData();
                });
    }

    /**
     * Each loaded season list is reduced to the season matching the tournament, timestamped, and
     * stored in latestEvent through setLatest.
     */
    private x9.i_2 observeSeasons(final Tournament tournament) {
        final x9.i_2 source = this.apiRepository.getSeasons()
                .G0(L9.a_2.d())
                .d0(seasons -> {
                    return MyClubPresenter2.findSeason((Season[])seasons, tournament);
                })
                .Z0();
        return MyClubPresenter2.timestampedWith(source, entity -> {
            this.setLatest((MyClubPresenter2.TimedEntity) entity);
        });
    }

    /**
     * Matches Tournament.getSeason() against each Season's getSeason(), ignoring case, and takes
     * the first hit. A null or empty array, or a tournament with no season string, gives null.
     */
    private static Season findSeason(final Season[] seasons, final Tournament tournament) {
        final String season = tournament.getSeason();
        if (seasons == null || seasons.length == 0 || season == null) {
            return null;
        }
        return (Season) ArrayUtils.findFirst(seasons, actual -> season.equalsIgnoreCase(((Season) actual).getSeason()));
    }

    private x9.i_2 findTournament(final int tournamentId) {
        return this.commonDataSource.commonData(false)
                .d0(commonData -> {
                    return ((CommonData) commonData).findTournamentById(tournamentId);
                })
                .L0(1)
                .Z0();
    }

    /**
     * The local source is this team's teamCache entry, and the reload source is the team calendar
     * request, whose results are timestamped and stored through cacheTeam. The 600,000 ms ttl
     * counts from the cached or loaded entity's timeMs.
     */
    private x9.e_2 observeTeamCalendar(final int teamId) {
        return this.cachedOrSource(
                this.observeTeam(teamId),
                MyClubPresenter2.timestampedWith(this.teamCalendarSource.getTeamCalendar(teamId), entity -> {
                    this.cacheTeam((MyClubPresenter2.TimedEntity) entity);
                }),
                600000L);
    }

    private x9.e_2 observeTeam(final int teamId) {
        // The cache is read under the teamCache lock inside the supplier, so each run of
        // observeCached's lambda sees the current entry.
        return this.observeCached(() -> {
            synchronized (this.teamCache) {
                return (MyClubPresenter2.TimedEntity) this.teamCache.f(teamId);
            }
        });
    }

    /**
     * One event has two inputs: its eventCache entry, and reloads triggered when eventRepository
     * reports an update whose id equals this event's id. Each entity that comes through starts
     * refreshEvent from itself, and only the Event is passed on.
     */
    private x9.e_2 observeEventWithPolling(final MyClubPresenter2.TimedEntity timed) {
        final int id = ((Event)timed.data).getId();
        final x9.e_2 pollingWithBackoff = this.eventRepository.observeEventUpdates()
                .O(eventId -> {
                    return ((Long) eventId).longValue() == id;
                })
                .v(250L, TimeUnit.MILLISECONDS, z9.a_2.b())
                .S(eventId -> {
                    // observeEventsAt receives the matched id as its startAt argument.
                    return this.observeEventsAt((Long) eventId);
                });
        return this.observeEvent(id)
                .r(pollingWithBackoff)
                .J0(entity -> {
                    return this.refreshEvent((MyClubPresenter2.TimedEntity) entity).A0(entity);
                })
                .d0(entity -> {
                    return ((MyClubPresenter2.TimedEntity) entity).getData();
                });
    }

    /**
     * Only the first element of the returned array is used, and an empty array throws
     * ArrayIndexOutOfBoundsException in that mapping. The Event is timestamped and stored through
     * cacheEvent.
     */
    private x9.i_2 observeEventsAt(final long startAt) {
        final x9.i_2 source = this.eventRepository.getEvents(startAt)
                .o(events -> {
                    return ((Event[]) events)[0];
                })
                .v(L9.a_2.d());
        return MyClubPresenter2.timestampedWith(source, entity -> {
            this.cacheEvent((MyClubPresenter2.TimedEntity) entity);
        });
    }

    /**
     * elapsedRealtime is monotonic and unaffected by wall-clock changes, and remainingDelay
     * measures against the same clock.
     */
    private static MyClubPresenter2.TimedEntity timestamped(final Object data) {
        return new MyClubPresenter2.TimedEntity(data, SystemClock.elapsedRealtime());
    }

    // Reloads the event over and over, each time waiting as long as the last loaded copy asks for.
    private x9.e_2 refreshEvent(final MyClubPresenter2.TimedEntity timed) {
        return x9.e_2.x(() -> {
            final Event event = (Event)timed.data;
            // The first wait is computed from the entity passed in.
            final long refreshIn = this.computeRefreshDelay(timed);
            // ref starts as that entity, ref::set is given to J, and the R callback reads ref
            // back. Each later wait is therefore computed from the entity ref last received, not
            // from the original one.
            final AtomicReference ref = new AtomicReference<>(timed);
            return this.observeEventsAt(event.getId())
                    .A()
                    .J(ref::set)
                    .s0(r -> {
                        return ((x9.e_2) r).R(ignored -> {
                            return x9.e_2.V0(this.computeRefreshDelay((MyClubPresenter2.TimedEntity) ref.get()),
                                    TimeUnit.MILLISECONDS, q9.g_2.b());
                        });
                    })
                    .A(refreshIn, TimeUnit.MILLISECONDS, q9.g_2.b());
        });
    }

    private x9.e_2 observeEvents(final List<MyClubPresenter2.TimedEntity> items) {
        // An empty calendar wraps an empty list directly and builds no per-event streams.
        if (items.isEmpty()) {
            return x9.e_2.a0(Collections.emptyList());
        }
        // Builds one stream per entry with observeEventWithPolling. toEventList gets their latest
        // values as an Object[] in entry order and copies them into a new list.
        return x9.e_2.i(ListUtils.mapList(items, item -> {
            return this.observeEventWithPolling((MyClubPresenter2.TimedEntity) item);
        }), MyClubPresenter2::toEventList);
    }

    private x9.e_2 observeEvent(final int eventId) {
        return this.observeCached(() -> {
            synchronized (this.eventCache) {
                return (MyClubPresenter2.TimedEntity) this.eventCache.f(eventId);
            }
        });
    }

    // Live games are reloaded often, upcoming ones by their start and finished ones rarely, never sooner than 45 s after loading.
    private long computeRefreshDelay(final MyClubPresenter2.TimedEntity timed) {
        final long timeMs = timed.timeMs;
        final Event event = (Event)timed.data;
        // A timeMs below 1 means no load time is known, and the delay is 0.
        if (timeMs < 1L) {
            return 0L;
        }
        // startAt and endAt are compared with timeProvider.now(), while timeMs is measured on
        // elapsedRealtime. The two clocks never meet in one subtraction; only the resulting
        // durations are compared.
        final long now = this.timeProvider.now();
        final Event.State state = event.getGameStateKey();
        final long startAt = event.getStartAt();
        long result;
        // This branch covers a game that is not IN_PROGRESS and whose now is outside startAt up to
        // endAt. Otherwise the game counts as live and waits until 60,321 ms after loading, which
        // is 55,321 ms when it was loaded 5,000 ms ago.
        if (state != Event.State.IN_PROGRESS && (startAt >= now || now >= event.getEndAt())) {
            // If the start has passed and the state is not SOON, the wait runs until 1,200,321 ms
            // after loading.
            if (now >= startAt && state != Event.State.SOON) {
                result = MyClubPresenter2.remainingDelay(timeMs, 1200321L);
            }
            else {
                // Before the start, or in SOON state, the wait ends at the start or 600,321 ms
                // after loading, whichever is sooner. Loaded 5,000 ms ago with the start 120,000
                // ms away gives min(120000, 595321) = 120000. For a SOON game past its start,
                // startAt - now is zero or negative, and the floor below decides.
                result = Math.min(startAt - now, MyClubPresenter2.remainingDelay(timeMs, 600321L));
            }
        }
        else {
            result = MyClubPresenter2.remainingDelay(timeMs, 60321L);
        }
        // Applies a floor of 45,000 ms after loading. When the entity was loaded 5,000 ms ago,
        // nothing shorter than 40,000 ms is returned.
        result = Math.max(MyClubPresenter2.remainingDelay(timeMs, 45000L), result);
        return result;
    }

    /**
     * Returns the time left until startTime + interval on elapsedRealtime, clamped at 0. startTime
     * 10,000 and interval 45,000 give 25,000 at a clock of 30,000 and 0 at 60,000.
     */
    private static long remainingDelay(final long startTime, final long interval) {
        return Math.max(0L, startTime + interval - SystemClock.elapsedRealtime());
    }

    /**
     * The supplier is read inside the lambda, not when observeCached is called. A null result
     * gives x9.e_2.M() instead of wrapping null.
     */
    private x9.e_2 observeCached(final l9.g_2 supplier) {
        return x9.e_2.x(() -> {
            final MyClubPresenter2.TimedEntity event = (MyClubPresenter2.TimedEntity)supplier.get();
            if (event == null) {
                return x9.e_2.M();
            }
            else {
                return x9.e_2.a0(event);
            }
        });
    }

    /**
     * Each team entity is turned into calendar entries, which are stored through cacheEvents,
     * expanded into per-event streams by observeEvents, and each resulting list is sorted in place
     * with EventComparator.
     */
    private x9.e_2 composeEvents(final x9.e_2 source) {
        return source.d0(entity -> {
                    return MyClubPresenter2.toCalendarEntries((MyClubPresenter2.TimedEntity) entity);
                })
                .E()
                .J(entries -> {
                    // putIfNewer keeps an eventCache entry that has a newer timestamp, so
                    // observeEvent then reads that copy instead of the calendar's.
                    this.cacheEvents((List) entries);
                })
                .J0(entries -> {
                    return this.observeEvents((List) entries);
                })
                .J(events -> {
                    Collections.sort((List) events, this.comparator);
                });
    }

    /**
     * Every entry gets the team entity's timeMs, not a load time of its own. A null or empty
     * calendar gives an empty list.
     */
    private static List toCalendarEntries(final MyClubPresenter2.TimedEntity data) {
        final EventHolder[] calendarEvents = ((Team)data.getData()).getCalendarEvents();
        if (calendarEvents == null || calendarEvents.length == 0) {
            return Collections.emptyList();
        }
        final long timeMs = data.timeMs;
        final List entities = new ArrayList<>();
        for (final EventHolder calendarEvent : calendarEvents) {
            entities.add(new MyClubPresenter2.TimedEntity(calendarEvent.getEvent(), timeMs));
        }
        return entities;
    }

    /**
     * The callbacks passed as with, namely setLatest, cacheTeam and cacheEvent, cast their
     * argument to TimedEntity, which matches the timestamped mapping applied first.
     */
    private static x9.i_2 timestampedWith(final x9.i_2 source, final B9.b_2 with) {
        return source.o(MyClubPresenter2::timestamped)
                .f(with);
    }

    @Override
    public void dispose() {
        this.selectedIdSource.release();
    }
}
