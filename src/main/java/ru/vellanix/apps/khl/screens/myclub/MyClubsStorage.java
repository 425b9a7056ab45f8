/*
 * Keeps the user's selected favourite club and delivers its team, plus a list of Items, to a
 * MyClubsStorageListener. The selection is saved in the default SharedPreferences and restored in
 * the constructor, whose call to updateClubsIds can already select a club and notify the listener.
 * A load zips two results: the team, with its active calendar event swapped for the
 * EventRepository copy, and the season table of the current tournament. The result is cached per
 * team id together with its fetch time. While autoupdate is enabled, a delayed reload is scheduled
 * from that cache entry, and a live change to an event of the selected team triggers an immediate
 * reload.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.core.util.Pair;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Value;

import org.apache.commons.lang.ArrayUtils;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.model.CommonData;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.Season;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.model.TeamHolder;
import ru.vellanix.apps.khl.model.Tournament;
import time.Clock;
import app.events.EventRepository;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.FavoriteTeams;
import ru.vellanix.apps.khl.utils.Utils;
import rx.Transformers;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

class MyClubsStorage {
    /**
     * Bursts of live status changes that come closer together than this collapse into one
     * onEventUpdated call.
     */
    private static final long EVENT_UPDATE_DEBOUNCE_MS = 250;

    /**
     * Minimum gap in milliseconds between the end of the last request and the next scheduled
     * autoupdate.
     */
    private static final long QUERY_INTERVAL = 45 * 1000;
    /**
     * Reload delay counted from when a cache entry was stored while one of its games is in
     * progress; the passive interval applies otherwise, unless a SOON game starts earlier.
     */
    private static final long ACTIVE_STATE_UPDATE_INTERVAL = 60 * 1000;
    private static final long PASSIVE_STATE_UPDATE_INTERVAL = 10 * 60 * 1000;
    /**
     * Marks that no club is selected; it is also the default when MY_CLUB_ID is absent from
     * preferences.
     */
    private static final int NO_TEAM = Integer.MIN_VALUE;
    private static final String MY_CLUB_ID = "MY_CLUB_ID";

    private final SharedPreferences mPrefsManager;
    private final KhlClient mClient;
    private final Clock mTimeProvider;
    private final EventRepository mEventProvider;
    private final ItemFactory mItemFactory = new ItemFactory();
    // Кэш загруженных команд:
    private final SparseArrayCompat<CacheItem> mCache = new SparseArrayCompat<>(3);

    /**
     * Non-null while a load runs; loadSelectedTeam starts nothing while it is set, so callers
     * cancel it first when they need fresh data.
     */
    private Subscription mTeamSubscription;
    private Subscription mAutoupdateSubscription;
    private Subscription mLiveEventUpdatesSubscription;
    private MyClubsStorageListener mListener;
    private Tournament mTournament;
    /**
     * Favourite team ids present in the cached common data, in favourite order; selectNextClub
     * cycles through them.
     */
    private int mMyTeamsIds[];
    /**
     * Текущая выбранная команда.
     */
    private int mSelectedTeamId = NO_TEAM;
    /**
     * Set when a request ends and when the autoupdate subscription is cancelled;
     * getAutoupdatePeriod keeps QUERY_INTERVAL after it.
     */
    private long mLastUpdateTime = 0;
    private boolean mAutoupdateEnabled;

    MyClubsStorage(Context context,
                   KhlClient client,
                   Clock timeProvider,
                   EventRepository eventProvider,
                   MyClubsStorageListener storageListener) {
        mTournament = Utils.getSelectedTournament(context);
        mClient = client;
        mTimeProvider = timeProvider;
        mEventProvider = eventProvider;
        // Assigned before updateClubsIds, which may already notify the listener.
        mListener = storageListener;
        mPrefsManager = PreferenceManager.getDefaultSharedPreferences(context);
        mSelectedTeamId = mPrefsManager.getInt(MY_CLUB_ID, NO_TEAM);
        updateClubsIds();
    }

    void setSelectedTournament(Tournament tournament) {
        // Compared by reference; any other instance clears the cache and reloads.
        if (mTournament != tournament) {
            mTournament = tournament;
            forceUpdate();
        }
    }

    /**
     * Выбрать первый клуб из числа избранных.
     */
    void selectFirstClub() {
        if (mMyTeamsIds.length > 0) selectTeam(mMyTeamsIds[0]);
    }

    /**
     * Выбрать следующий клуб из избранного по кругу (первый, если клуб ещё не выбран).
     */
    void selectNextClub() {
        if (mSelectedTeamId == NO_TEAM) {
            selectFirstClub();
        } else {
            int length = mMyTeamsIds.length;
            // Example: ids [5, 9, 12] with 12 selected give index 2, and (2 + 1) % 3 = 0 selects 5
            // again; a selected id no longer in the list gives -1 and nothing changes.
            int i = Utils.indexOf(mSelectedTeamId, mMyTeamsIds);
            if (i > -1) selectTeam(mMyTeamsIds[(i + 1) % length]);
        }
    }

    /**
     * Redelivers the cached data of the current club, or loads it if the cache holds none.
     */
    void reselectClub() {
        if (mSelectedTeamId != NO_TEAM) selectTeam(mSelectedTeamId);
    }

    void forceUpdate() {
        mCache.clear();
        // A request already in flight is dropped and restarted, so its result cannot refill
        // the cleared cache.
        cancelTeamSubscriptions();
        // With no club selected, only the cache and the running load are cleared and nothing is
        // fetched.
        if (mSelectedTeamId != NO_TEAM) {
            cancelAutoupdateSubscription();
            loadSelectedTeam();
        }
    }

    boolean hasMyClubs() {
        return mMyTeamsIds.length > 0;
    }

    void setEnableAutoupdate(boolean enabled) {
        // Repeated calls with the same value change nothing.
        if (mAutoupdateEnabled == enabled) return;

        mAutoupdateEnabled = enabled;
        cancelAutoupdateSubscription();
        // mAutoupdateEnabled must be set before this call because startAutoupdateUpdateIfNeeded
        // and getAutoupdatePeriod read it.
        startAutoupdateUpdateIfNeeded();

        if (!enabled) {
            unsubscribeLiveEventUpdates();
        } else {
            subscribeLiveEventUpdates();
        }
    }

    void cancelAllSubscriptions() {
        cancelTeamSubscriptions();
        cancelAutoupdateSubscription();
    }

    /**
     * Rereads favourites: the current club stays selected only if it is still a favourite,
     * otherwise the first one is chosen, and with no favourites the selection is cleared and the
     * listener receives nulls.
     */
    void updateClubsIds() {
        mMyTeamsIds = getFavouriteTeamsIds();
        if (hasMyClubs()) {
            if (mSelectedTeamId == NO_TEAM || !ArrayUtils.contains(mMyTeamsIds, mSelectedTeamId)) {
                selectFirstClub();
            }
        } else {
            selectTeam(NO_TEAM);
        }
    }

    /**
     * Favourites that the cached common data cannot find are set to null and then dropped, leaving
     * the remaining ids in their original order.
     */
    private int[] getFavouriteTeamsIds() {
        CommonData commonData = CommonDataStorage.getCachedCommonData();
        Integer[] favoriteTeams = FavoriteTeams.getFavoriteTeams();
        for (int i = 0, len = favoriteTeams.length; i < len; i++) {
            if ((favoriteTeams[i] != null) && (commonData.findTeamById(favoriteTeams[i]) == null)) {
                favoriteTeams[i] = null;
            }
        }

        return ArrayUtils.toPrimitive(Utils.excludeNulls(favoriteTeams, Integer.class));
    }

    /**
     * Выбрать команду и установить её текущим клубом.
     *
     * @param teamId - идентификатор клуба
     */
    private void selectTeam(int teamId) {
        // A pending autoupdate was built for the previous id, because createTeamObservable reads
        // mSelectedTeamId when the observable is created.
        cancelAutoupdateSubscription();
        mSelectedTeamId = teamId;

        if (mSelectedTeamId == NO_TEAM) {
            mPrefsManager.edit().remove(MY_CLUB_ID).apply();
            mListener.onSelectedClubReceived(null, null);
        } else {
            mPrefsManager.edit().putInt(MY_CLUB_ID, mSelectedTeamId).apply();

            // A cached team is delivered at once and only the autoupdate is rescheduled; otherwise
            // the running load, which may be for the previous club, is cancelled before a new one
            // starts.
            CacheItem item = mCache.get(teamId);
            if (item != null) {
                mListener.onSelectedClubReceived(item.team, item.items);
                startAutoupdateUpdateIfNeeded();
            } else {
                cancelTeamSubscriptions();
                loadSelectedTeam();
            }
        }
    }

    private void loadSelectedTeam() {
        if (mTeamSubscription == null) {
            // The termination time feeds the QUERY_INTERVAL check in getAutoupdatePeriod.
            mTeamSubscription = createDataObservable()
                    .compose(Transformers.getIoTransformer())
                    .doOnTerminate(this::updateLastRequestTime)
                    .subscribe(this::onTeamReceived, this::onError);
        }
    }

    private void onTeamReceived(Pair<Team, List<Item>> pair) {
        // Handles results of both ordinary loads and autoupdates, so both subscriptions are
        // cleared before the next autoupdate is scheduled.
        cancelTeamSubscriptions();
        cancelAutoupdateSubscription();
        final int teamId = pair.first.getId();
        // Cached under the id of the received team; the listener hears about it only if that team
        // is still selected, so a late result for an earlier choice just fills the cache.
        mCache.put(teamId, new CacheItem(pair.first, pair.second, mTimeProvider.now()));
        if (teamId == mSelectedTeamId) mListener.onSelectedClubReceived(pair.first, pair.second);
        startAutoupdateUpdateIfNeeded();
    }

    private void onError(Throwable throwable) {
        // Clearing the field lets a later loadSelectedTeam start; no autoupdate is rescheduled
        // here.
        cancelTeamSubscriptions();
        mListener.onSelectionError(throwable);
    }

    private void onAutoupdateError(Throwable throwable) {
        // Autoupdate failures are not reported; the reload is scheduled again, at least
        // QUERY_INTERVAL after the failed request ended.
        cancelAutoupdateSubscription();
        startAutoupdateUpdateIfNeeded();
    }

    private void cancelTeamSubscriptions() {
        if (mTeamSubscription != null) {
            mTeamSubscription.unsubscribe();
            mTeamSubscription = null;
        }
    }

    private void startAutoupdateUpdateIfNeeded() {
        cancelAutoupdateSubscription();
        if (!mAutoupdateEnabled) return;
        // A value of -1 means no selection or no cached entry, so nothing is scheduled.
        final long period = getAutoupdatePeriod();
        if (period > -1) {
            mAutoupdateSubscription = createDataObservable()
                    .delaySubscription(period, TimeUnit.MILLISECONDS)
                    .compose(Transformers.getIoTransformer())
                    .doOnTerminate(this::updateLastRequestTime)
                    .doOnUnsubscribe(this::updateLastRequestTime)
                    .subscribe(this::onTeamReceived, this::onAutoupdateError);
        }
    }

    private void updateLastRequestTime() {
        mLastUpdateTime = mTimeProvider.now();
    }

    private void cancelAutoupdateSubscription() {
        if (mAutoupdateSubscription != null) {
            mAutoupdateSubscription.unsubscribe();
            mAutoupdateSubscription = null;
        }
    }

    /**
     * Возвращает задержку в миллисекундах, через которую надо выполнить обновление данных,
     * или -1, если обновление не требуется.
     */
    private long getAutoupdatePeriod() {
        if (!mAutoupdateEnabled || mSelectedTeamId == NO_TEAM) return -1L;
        CacheItem cacheItem = mCache.get(mSelectedTeamId);
        if (cacheItem == null) return -1L;
        // Long.MAX_VALUE stays when no game is SOON, so the passive interval wins the min below.
        long nearestStartTime = Long.MAX_VALUE;
        boolean hasLiveGamesNow = false;
        EventHolder[] calendarEvents = cacheItem.getTeam().getEvents();
        // The first in-progress game ends the scan; otherwise the earliest start among SOON games
        // is kept.
        for (EventHolder holder : calendarEvents) {
            Event event = holder.getEvent();
            if (event.getGameStateKey() == Event.State.IN_PROGRESS) {
                hasLiveGamesNow = true;
                break;
            } else if (event.getGameStateKey() == Event.State.SOON) {
                if (event.getStartAt() < nearestStartTime) {
                    nearestStartTime = event.getStartAt();
                }
            }
        }

        // Example: an entry stored at T with a live game, the last request ended at T, and now is
        // T + 10 s, so max(T + 45 s, T + 60 s) − (T + 10 s) = 50 s. Without live games and with a
        // SOON game at T + 5 min, the target is min(T + 10 min, T + 5 min). A target already past
        // clamps to 0, still after QUERY_INTERVAL.
        final long delay;
        if (hasLiveGamesNow) {
            delay = cacheItem.getUpdateTime() + ACTIVE_STATE_UPDATE_INTERVAL;
        } else {
            long passiveTime = cacheItem.getUpdateTime() + PASSIVE_STATE_UPDATE_INTERVAL;
            delay = Math.min(passiveTime, nearestStartTime);
        }

        // Между обновлениями команды должно проходить QUERY_INTERVAL времени
        long timeMs = Math.max(Math.max(mLastUpdateTime + QUERY_INTERVAL, delay) - mTimeProvider.now(), 0);
        return timeMs;
    }

    private Observable<Pair<Team, List<Item>>> createDataObservable() {
        // zip emits once both the team and the season table arrive, pairing the team with the
        // Items built for the tournament id captured here.
        Observable<Team> teamObservable = createTeamObservable()
                .map(this::mixActualEventsIfNeeded);
        Observable<Season> seasonObservable = createSeasonObservable();
        final int tournamentId = mTournament.getId();
        return Observable.zip(teamObservable, seasonObservable,
                (team, season) -> Pair.create(team, mItemFactory.create(team, season, tournamentId)));
    }

    @NonNull
    private Observable<Team> createTeamObservable() {
        // mSelectedTeamId is read when the observable is built, not when it is subscribed.
        return mClient.team(mSelectedTeamId).map(TeamHolder::unwrap);
    }

    @NonNull
    private Observable<Season> createSeasonObservable() {
        final String competitionSeason = mTournament.getSeason();
        // Emits the first table whose season equals the tournament's, ignoring case; first()
        // signals an error if none matches.
        return mClient.tables()
                .flatMap(Observable::from)
                .first(tableSeason -> tableSeason.getSeason().equalsIgnoreCase(competitionSeason));
    }

    /**
     * Reloads only when the changed event belongs to the cached calendar of the selected club,
     * dropping the pending autoupdate first.
     */
    private void onEventUpdated(long eventId) {
        Event[] teamEvents = getSelectedTeamCachedEvents();
        boolean hasEvent = teamEvents != null && ArraysCompat.search(teamEvents, event -> event.getId() == eventId) != null;
        if (hasEvent) {
            cancelAutoupdateSubscription();
            loadSelectedTeam();
        }
    }

    private void subscribeLiveEventUpdates() {
        if (mLiveEventUpdatesSubscription == null) {
            // Debounced by EVENT_UPDATE_DEBOUNCE_MS and delivered on the Android main thread.
            mLiveEventUpdatesSubscription = mEventProvider.getLiveStatus()
                    .debounce(EVENT_UPDATE_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onEventUpdated);
        }
    }

    private void unsubscribeLiveEventUpdates() {
        if (mLiveEventUpdatesSubscription != null) {
            mLiveEventUpdatesSubscription.unsubscribe();
        }
        mLiveEventUpdatesSubscription = null;
    }

    @Nullable
    private Event[] getSelectedTeamCachedEvents() {
        if (mSelectedTeamId != NO_TEAM) {
            CacheItem cached = mCache.get(mSelectedTeamId);
            if (cached != null) {
                EventHolder[] holders = cached.getTeam().getCalendarEvents();
                if (holders != null) return EventHolder.unwrap(holders);
            }
        }

        return null;
    }

    @NonNull
    private Team mixActualEventsIfNeeded(Team team) {
        EventHolder[] calendarEvents = team.getCalendarEvents();
        int index = getActiveEventHolderIndex(calendarEvents);
        if (index >= 0) {
            int eventId = calendarEvents[index].getEvent().getId();
            Event actualEvent = mEventProvider.getEvent(eventId).toBlocking().value();
            EventHolder[] holders = EventHolder.copy(calendarEvents);
            holders[index] = new EventHolder(actualEvent);
            team = team.toBuilder().calendarEvents(holders).build();
        }

        return team;
    }

    /**
     * Returns the index of the first active holder, or -1 for a null array or when none is active.
     */
    private int getActiveEventHolderIndex(EventHolder[] holders) {
        if (holders != null) {
            for (int i = 0, size = holders.length; i < size; i++) {
                if (isActiveEvent(holders[i].getEvent())) return i;
            }
        }
        return -1;
    }

    /**
     * An event counts as active when it is in progress, or when the current time lies strictly
     * between its start and end, whatever its state says.
     */
    private boolean isActiveEvent(Event event) {
        final long currentMillis = mTimeProvider.now();
        return event.getGameStateKey() == Event.State.IN_PROGRESS ||
                ((event.getStartAt() < currentMillis) && (currentMillis < event.getEndAt()));
    }

    interface MyClubsStorageListener {
        /**
         * Team and items are both null when no club is selected.
         */
        void onSelectedClubReceived(Team team, List<Item> items);

        void onSelectionError(Throwable throwable);
    }

    /**
     * Lombok makes the fields private final and adds the getters used above; updateTime is the
     * clock time when the result arrived.
     */
    @Value
    private static final class CacheItem {
        Team team;
        List<Item> items;
        long updateTime;
    }
}
