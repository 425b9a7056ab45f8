/*
 * Contract the feed presenter uses to read feed state as observables and to trigger loading,
 * scrolling, filtering and event updates. As a LifecycleObserver it gets start and stop run on
 * ON_START and ON_STOP once registered; FeedFragment registers it.
 */
package ru.vellanix.apps.khl.screens.feed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Date;
import java.util.List;
import java.util.Set;

import request.FeedRequest;
import ru.vellanix.apps.khl.model.DataNotification;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Team;

import rx.Observable;

public interface FeedDataSource extends LifecycleObserver {

    /**
     * Runs automatically on the lifecycle's ON_START once this source is added as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    Observable<Boolean> observeFeed();

    Observable<FeedRequest> observeEvents();

    Observable<DataNotification<List<Integer>>> observeFilters();

    Observable<ItemsDataNotification> observeDates();

    Observable<DataNotification<List<Team>>> observeLoading();

    Observable<Boolean> observeSelection();

    /**
     * Returns the event at the given selection position.
     */
    Event getEvent(int selectionPosition);

    void scrollToNow();

    void reload();

    void loadNextPage();

    void refreshFeed();

    void clearEvents();

    void onEventsChanged();

    FilterSettings getFilters();

    /**
     * The raw Sets carry no element type, so callers must pass the element types the
     * implementation expects.
     */
    void applyFilters(Date periodStart, Set teams, Set eventTypes);

    void resetFilters();

    /**
     * Takes raw Lists, so element types are not checked at compile time.
     */
    boolean areEventsEqual(List events, List prevEvents);

    boolean hasPendingUpdates();

    boolean isBeforeTime(long time);

    boolean isAfterTime(long time);
}
