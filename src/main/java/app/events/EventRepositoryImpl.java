/*
 * Central event source that feeds live updates, locale changes and online state into an EventCache
 * and an EventLoader, and serves as their EventStream. Each live message records its cache id per
 * event and as the current id, merges localized data into both stores, then emits the event id to
 * live-status observers. observeCacheId returns that current id; when none is known and the device
 * is offline, it waits briefly for a live update. Locale changes invalidate the loader and clear
 * the cache, and online state switches tracking in both.
 */
package app.events;

import rx.android.schedulers.AndroidSchedulers;
import com.squareup.otto.Subscribe;

import app.auth.AuthEvent;
import app.api.KhlRepository;
import app.locale.LocaleSource;

import android.util.LongSparseArray;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ru.vellanix.apps.khl.billing.TransactionEvent;

import realtime.ConnectionState;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.Single;

import rx.ObservableUtils;


import ru.vellanix.apps.khl.model.LocaleGroup;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.realtimemessage.EventUpdateData;
import ru.vellanix.apps.khl.model.realtimemessage.EventUpdateMessage;
import ru.vellanix.apps.khl.model.realtimemessage.LocalizedEventUpdateData;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.EventBus;
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

public final class EventRepositoryImpl implements EventRepository, EventStream {

    private final KhlRepository apiService;
    private final ConnectionState connectionState;
    private final EventLoader eventLoader;
    private final EventCache eventCache;
    /**
     * Emits the id of each event that got a live message, whether or not the message carried data.
     */
    private final PublishRelay liveStatus = PublishRelay.create();
    /**
     * Last cache id received for each event id, guarded by its own lock.
     */
    private final LongSparseArray stringCache = new LongSparseArray();
    /**
     * Cache id of the last live update, "" when none was received
     */
    private volatile String currentCacheId = "";
    /**
     * Currently selected locale group
     */
    private volatile LocaleGroup localeGroup = LocaleGroup.EN;

    public EventRepositoryImpl(KhlRepository apiService, ConnectionState connectionState, LocaleSource localeSource) {
        this.apiService = apiService;
        // Both stores are built before the subscriptions below, whose handlers use them, in case a
        // source emits during subscribe.
        this.eventLoader = new EventLoader(apiService, this, 20);
        this.eventCache = new EventCache(apiService, this, 20);
        this.connectionState = connectionState;
        subscribeToLocale(localeSource);
        subscribeToUpdates();
        subscribeToOnlineState();
        EventBus.register(this);
    }

    /**
     * Any group other than RU or EN throws UnexpectedEnumValueError.
     */
    private static LocalizedEventUpdateData localizedData(EventUpdateData update, LocaleGroup group) {
        switch (group) {
            case RU:
                return update.getRu();
            case EN:
                return update.getEn();
            default:
                throw new UnexpectedEnumValueError();
        }
    }

    private void applyUpdate(EventUpdateMessage message) {
        long eventId = message.getEventId();
        String cacheId = message.getCacheId();
        synchronized (stringCache) {
            stringCache.put(eventId, cacheId);
        }
        // The latest message wins, whatever its event, so this becomes the cache id for all
        // following requests.
        currentCacheId = cacheId;

        EventUpdateData update = message.getData();
        // Data is localized for the group in effect when the message arrives. A message without
        // data, or without data for this group, only updates cache ids and live status.
        LocalizedEventUpdateData localizedData = update == null? null : localizedData(update, localeGroup);

        if (localizedData != null) {
            eventCache.updateEvent(eventId, localizedData);
            eventLoader.updateLoaded(eventId, localizedData);
        }
        // Emitted after currentCacheId is set, because the offline branch of observeCacheId reads
        // that field on the first emission.
        liveStatus.call(eventId);
    }

    private void applyLocale(Locale locale) {
        LocaleGroup newGroup = LocaleGroup.forLocale(locale);
        this.localeGroup = newGroup;
        eventLoader.invalidate();
        // The cache is emptied so that events localized for the old group are fetched again.
        eventCache.clearCache();
    }

    private void applyOnlineState(boolean isOnline) {
        // EventCache flags stored events only while online and drops all flags when going offline;
        // the loader receives the same switch.
        eventLoader.setTrackingEnabled(isOnline);
        eventCache.setTrackingEnabled(isOnline);
    }

    private void subscribeToUpdates() {
        // Messages are handled on the main thread, so applyUpdate calls are serialized there.
        connectionState.updates().observeOn(AndroidSchedulers.mainThread()).subscribe(
                message -> applyUpdate((EventUpdateMessage) message),
                error -> ObservableUtils.ignoreError((Throwable) error));
    }

    private void subscribeToLocale(LocaleSource source) {
        source.observe().subscribe(
                locale -> applyLocale((Locale) locale),
                error -> ObservableUtils.ignoreError((Throwable) error));
    }

    private void subscribeToOnlineState() {
        connectionState.onlineState().observeOn(AndroidSchedulers.mainThread()).subscribe(
                isOnline -> applyOnlineState((Boolean) isOnline),
                error -> ObservableUtils.ignoreError((Throwable) error));
    }

    // API

    @Override
    public Single getEvents(long... eventId) {
        return eventCache.getEvents(eventId);
    }

    @Override
    public Observable getLiveStatus() {
        return liveStatus.asObservable();
    }

    @Override
    public Single getEventsBetween(Long dateFrom, Long dateTo, int[] excludeStatuses) {
        // The time zone id is read when the Single is subscribed, not when this method is called.
        Single timeZoneId = Single.fromCallable(() -> CalendarUtils.getTimeZoneId());
        return timeZoneId.flatMap(zoneId ->
                apiService.getEventsAlloc((String) zoneId, dateFrom, dateTo, excludeStatuses).toSingle());
    }

    @Override
    public Single getEvent(long eventId) {
        return eventLoader.loadEvent(eventId);
    }

    @Override
    public Single observeCacheId() {
        // Current cache id, used while online
        final Observable onlineId;
        onlineId = Observable.fromCallable(() -> EventRepositoryImpl.this.currentCacheId);

        // Cache id after the next live update, or "" when none arrives within a second; used while offline
        final Observable offlineId;
        offlineId = liveStatus.first()
                .map(id -> currentCacheId)
                .timeout(1000L, TimeUnit.MILLISECONDS)
                .onErrorReturn(throwable -> "");

        // The field is read at subscription time. A non-empty id is returned at once, without
        // looking at connection state.
        return Observable.defer(() -> {
                    String id = EventRepositoryImpl.this.currentCacheId;
                    return "".equals(id) ? Observable.<String>empty() : Observable.just(id);
                })
                .switchIfEmpty(connectionState.onlineState().first()
                        .switchMap(isOnline -> (Boolean) isOnline ? onlineId : offlineId))
                .toSingle();
    }

    @Override
    public Single getFilteredEvents(Long dateFrom, Long dateTo, int[] excludeStatuses, OrderDirection orderDirection, Integer numberOfEvents) {
        return eventCache.getFilteredEvents(dateFrom, dateTo, excludeStatuses, orderDirection, numberOfEvents);
    }

    @Subscribe
    public void onAuthEvent(AuthEvent authEvent) {
        if (authEvent.getType() == AuthEvent.AuthEventType.LOGIN ||
                authEvent.getType() == AuthEvent.AuthEventType.LOGOUT) {
            // Login and logout both reset the loader; other auth event types are ignored.
            eventLoader.reset();
        }
    }

    @Subscribe
    public void onTransactionEvent(TransactionEvent event) {
        throw null;
    }

    @Override
    public Single getCacheValue(long eventId) {
        // Returns the cache id that applyUpdate last recorded for this event, or "" when none was
        // recorded.
        return Single.fromCallable(new Callable() {

            @Override
            public final String call() {
                String v;
                synchronized (stringCache) {
                    v = (String) stringCache.get(eventId);
                }
                return v == null ? "" : v;
            }
        });
    }
}
