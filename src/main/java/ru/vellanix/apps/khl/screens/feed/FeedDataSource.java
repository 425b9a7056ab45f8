package ru.vellanix.apps.khl.screens.feed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Date;
import java.util.List;
import java.util.Set;

import ru.vellanix.apps.khl.model.Event;

import rx.Observable;

/**
 * Model of the feed screen. Once registered as a lifecycle observer, start and stop run on the
 * owner's ON_START and ON_STOP.
 */
public interface FeedDataSource extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    Observable observeFeed();

    Observable observeEvents();

    Observable observeFilters();

    Observable observeDates();

    Observable observeLoading();

    Observable observeSelection();

    Event getEvent(int selectionPosition);

    void scrollToNow();

    void reload();

    void loadNextPage();

    void refreshFeed();

    void clearEvents();

    void onEventsChanged();

    FilterSettings getFilters();

    void applyFilters(Date periodStart, Set teams, Set eventTypes);

    void resetFilters();

    boolean areEventsEqual(List events, List prevEvents);

    boolean hasPendingUpdates();

    boolean isBeforeTime(long time);

    boolean isAfterTime(long time);
}
