/*
 * Keeps the event list of the current team and publishes it as DataNotification values through a
 * BehaviorRelay, which the presenter reads via events(). A first subscriber or openTeam triggers
 * an initial load of events from the end of today onward plus events up to it, merged by id and
 * sorted by start. Later calls page before the first or after the last event and merge the results
 * into the same list. Each load kind has its own SerialSubscription and error field, so one load
 * per direction runs at a time and showLoading can retry exactly the load that failed. Results and
 * errors are handled on the Android main thread.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import rx.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxrelay.BehaviorRelay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.EventRepository;

import rx.functions.Action1;

import time.Clock;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import rx.SerialSubscription;

import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.OrderDirection;
import ru.vellanix.apps.khl.model.Team;
import ru.vellanix.apps.khl.utils.AppUtils;
import ru.vellanix.apps.khl.utils.CalendarUtils;
import ru.vellanix.apps.khl.utils.ListUtils;

import rx.Observable;
import rx.Single;
import rx.Subscription;

final class CalendarModel implements CalendarViewModel {
    /**
     * Shared notification stream; subscribing to it runs loadInitialIfNeeded.
     */
    private final Observable eventsStream;
    private final EventRepository repository;

    private final Calendar calendar;

    /**
     * One container per load kind; their isSubscribed checks keep a second load of the same kind
     * from starting.
     */
    private final SerialSubscription initialLoadDisposable = new SerialSubscription();
    private final SerialSubscription laterLoadDisposable = new SerialSubscription();
    private final SerialSubscription earlierLoadDisposable = new SerialSubscription();
    /**
     * Current team; it holds no value until openTeam is first called.
     */
    private final BehaviorRelay<Team> teamSubject = BehaviorRelay.create();
    private final BehaviorRelay<DataNotification<CalendarEvents>> notificationSubject
            = BehaviorRelay.create(DataNotification.empty());
    private final Clock timeProvider;

    /**
     * Merged, start-sorted events of the current team; replaced as a whole and written only inside
     * synchronized code.
     */
    private volatile List<Event> events = Collections.emptyList();
    /**
     * Each error field records which load failed, so showLoading can retry just that one.
     */
    private Throwable initialLoadError;
    private Throwable laterLoadError;
    private Throwable earlierLoadError;

    public CalendarModel(@NonNull EventRepository repository, Clock timeProvider) {
        // share subscribes to the relay only for the first subscriber, so the load check runs
        // again when the presenter restarts after a stop, not once per subscriber.
        eventsStream = notificationSubject.doOnSubscribe(
                        () ->
                                loadInitialIfNeeded())
                .share();
        calendar = Calendar.getInstance();

        this.repository = repository;
        this.timeProvider = timeProvider;
    }

    private static int compareEventsByStart(@NonNull Event left, @NonNull Event right) {
        return AppUtils.compareAscending(left.getStartAt(), right.getStartAt());
    }

    @NonNull
    private static List<Event> mergeById(@NonNull List<Event> list1, @NonNull List<Event> list2) {
        // Keeps the first copy of each id, so list1 wins on duplicates, then sorts by start
        // ascending. Example: list1 [A id 1 at 5], list2 [A' id 1 at 3, B id 2 at 1] gives [B, A].
        return Observable.from(list1)
                .concatWith(Observable.from(list2))
                .distinct(Event::getId)
                .toSortedList((event, event2) -> {
                    return compareEventsByStart(event, event2);
                })
                .toBlocking().first();
    }

    @NonNull
    private Single<List<Event>> loadEarlierEvents(int teamId, @Nullable Long endDate) {
        return repository.getFilteredEvents(null, endDate, new int[]{teamId}, null, null)
                .map(ListUtils::listOf);
    }

    @NonNull
    private Single<List<Event>> loadLaterEvents(int teamId, @Nullable Long startDate) {
        return repository.getFilteredEvents(startDate, null, new int[]{teamId}, OrderDirection.ASC,
                        null)
                .map(ListUtils::listOf);
    }

    @NonNull
    private Single<List<Event>> loadInitialPage(int id) {
        // Both halves meet at the end of the current day, so an event at that boundary can come
        // back in both; mergeById drops the copy.
        final long endOfDay = CalendarUtils.endOfDay(calendar, timeProvider.now());

        return Single.zip(
                loadLaterEvents(id, endOfDay),
                loadEarlierEvents(id, endOfDay),
                (laterItems, earlierItems) -> {
                    return mergeById(laterItems, earlierItems);
                });
    }

    @NonNull
    private synchronized List<Event> mergeEvents(@NonNull List<Event> items, boolean mergeToEnd) {
        // Paging later keeps the existing copies when ids repeat; paging earlier lets the newly
        // loaded copies win.
        final List<Event> events = mergeToEnd ? mergeById(this.events, items)
                : mergeById(items, this.events);

        return this.events = events;
    }

    private synchronized void loadInitialIfNeeded() {
        final Team team = teamSubject.getValue();
        // Integer.MIN_VALUE stands for no team.
        final int teamId = team == null ? Integer.MIN_VALUE : team.getId();

        // Starts only when nothing is loaded, no load of any kind is running and a team is set.
        if (events.isEmpty() && !initialLoadDisposable.isSubscribed()
                && teamId != Integer.MIN_VALUE
                && !laterLoadDisposable.isSubscribed() && !earlierLoadDisposable.isSubscribed()) {
            subscribeInitialLoad(teamId);
        }
    }

    private void subscribeInitialLoad(int teamId) {
        final Subscription initialLoad = loadInitialPage(teamId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        events -> {
                            onInitialLoaded(events);
                        },
                        error -> {
                            onInitialLoadError(error);
                        });

        initialLoadDisposable.replace(initialLoad);
    }

    // initial load

    private void onInitialLoadError(@NonNull Throwable error) {
        initialLoadError = error;
        publishError(error);
    }

    private void onInitialLoaded(@NonNull List<Event> events) {
        synchronized (this) {
            this.events = events;
        }

        // One flag for both sides: an empty first page shows no progress rows, so the scroll
        // tracker never requests more pages.
        final boolean hasMore = !events.isEmpty();
        final CalendarEvents calendarEvents = new CalendarEvents(events, hasMore, hasMore);

        notificationSubject.call(DataNotification.data(calendarEvents));
    }

    // refresh

    @Override
    public synchronized void showLoading() {
        // Retry entry point behind the error message's button. A failed initial load clears all
        // errors and reloads from scratch; otherwise each failed page load is retried, earlier
        // through showContent and later through showError.
        if (initialLoadError != null) {
            clearErrorState();

            initialLoadError = null;
            earlierLoadError = null;
            laterLoadError = null;

            loadInitialIfNeeded();
            return;
        }

        // No recorded error means there is nothing to retry.
        if (earlierLoadError == null && laterLoadError == null) {
            return;
        }

        clearErrorState();

        if (earlierLoadError != null) {
            earlierLoadError = null;
            showContent();
        }

        if (laterLoadError != null) {
            laterLoadError = null;
            showError();
        }
    }

    // load next page

    @Override
    public void showContent() {
        // Loads the page before the first event.
        loadPage(false);
    }

    private synchronized void loadPage(boolean later) {
        final Team team = teamSubject.getValue();
        final int id = team == null ? Integer.MIN_VALUE : team.getId();
        final List<Event> events = this.events;

        // Skips while the initial load runs, with no team, or while the same direction is already
        // loading; the other direction may run at the same time.
        if (initialLoadDisposable.isSubscribed()
                || id == Integer.MIN_VALUE
                || later && laterLoadDisposable.isSubscribed()
                || !later && earlierLoadDisposable.isSubscribed()) {
            // a load is already running or no team is set
        } else if (events.isEmpty()) {
            // With no events yet, the initial page is loaded instead of a neighbouring page.
            subscribeInitialLoad(id);
        } else {
            final Event boundaryEvent;
            final Single<List<Event>> eventsSingle;
            final Action1<List<Event>> completeLoadAction;
            final Action1<Throwable> errorLoadAction;

            if (later) {
                // Later pages start at the last event's start time.
                boundaryEvent = (Event) ListUtils.last(events);

                eventsSingle = loadLaterEvents(id, boundaryEvent.getStartAt());

                completeLoadAction = this::onLaterLoaded;
                errorLoadAction = this::setLaterLoadError;

            } else {
                boundaryEvent = (Event) ListUtils.first(events);

                // Earlier pages end at the first event's start time.
                eventsSingle = loadEarlierEvents(id, boundaryEvent.getStartAt());

                completeLoadAction = this::onEarlierLoaded;
                errorLoadAction = this::setEarlierLoadError;
            }

            final Subscription disposable = eventsSingle.map(items -> {
                // Merged into the shared list before moving to the main thread, so the callbacks
                // receive the whole merged list, not only the new page.
                return mergeEvents(items, later);
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(completeLoadAction, errorLoadAction);

            final SerialSubscription disposableContainer =
                    later ? laterLoadDisposable : earlierLoadDisposable;
            disposableContainer.replace(disposable);
        }
    }

    @Override
    public void showError() {
        // Loads the page after the last event.
        loadPage(true);
    }

    // Data

    @Override
    public synchronized void openTeam(Team newTeam) {
        final Team currentTeam = teamSubject.getValue();
        // Compared by reference, so an equal but different Team instance still resets and reloads.
        if (currentTeam == newTeam) {
            return;
        }

        teamSubject.call(newTeam);

        events = Collections.emptyList();
        initialLoadDisposable.dispose();
        earlierLoadDisposable.dispose();
        laterLoadDisposable.dispose();

        notificationSubject.call(DataNotification.empty());

        loadInitialIfNeeded();
    }

    @Override
    public Observable events() {
        return eventsStream;
    }

    private void onEarlierLoaded(List<Event> newEvents) {
        final DataNotification<CalendarEvents> notification = notificationSubject.getValue();
        final CalendarEvents oldResult = notification == null ? null : notification.getData();

        final boolean hasPrev;
        final boolean hasNext;

        if (oldResult == null) {
            hasPrev = !newEvents.isEmpty();
            hasNext = hasPrev;
        } else {
            // The top progress row stays only if the merge grew the list. Example: 20 events
            // before and 20 after means nothing earlier was found, so hasPrev becomes false and
            // the top row disappears.
            hasPrev = oldResult.getEvents().size() < newEvents.size();
            hasNext = oldResult.hasNext();
        }

        final CalendarEvents calendarEvents = new CalendarEvents(newEvents, hasPrev, hasNext);

        notificationSubject.call(DataNotification.data(calendarEvents));

    }

    private void onLaterLoaded(List<Event> newEvents) {
        final DataNotification<CalendarEvents> notification = notificationSubject.getValue();
        final CalendarEvents oldResult = notification == null ? null : notification.getData();

        final boolean hasPrev;
        final boolean hasNext;

        if (oldResult == null) {
            hasPrev = !newEvents.isEmpty();
            hasNext = hasPrev;
        } else {
            hasPrev = oldResult.hasPrev();
            // Same rule for the bottom row: hasNext stays true only while later loads add events.
            hasNext = oldResult.getEvents().size() < newEvents.size();
        }

        final CalendarEvents calendarEvents = new CalendarEvents(newEvents, hasPrev, hasNext);

        notificationSubject.call(DataNotification.data(calendarEvents));
    }

    private void setEarlierLoadError(@NonNull Throwable error) {
        earlierLoadError = error;
        publishError(error);
    }

    private void setLaterLoadError(@NonNull Throwable error) {
        laterLoadError = error;
        publishError(error);
    }

    private void publishError(@NonNull Throwable error) {
        final DataNotification<CalendarEvents> oldNotification = notificationSubject.getValue();
        final CalendarEvents oldEvents = oldNotification == null ? null : oldNotification.getData();

        // The error notification carries the last published data along with the error.
        final DataNotification notification = DataNotification.error(oldEvents, error);

        notificationSubject.call(notification);
    }

    private void clearErrorState() {
        // Turns a published error back into its error-free form before a retry; any other
        // notification type is left as it is.
        final DataNotification<CalendarEvents> notification = notificationSubject.getValue();
        // type 1 is the error notification
        if (notification == null || notification.getType() != 1) {
            return;
        }

        notificationSubject.call(notification.clearError());
    }
}
