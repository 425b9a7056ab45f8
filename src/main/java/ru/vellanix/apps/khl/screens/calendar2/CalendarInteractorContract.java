/*
 * Declares the calendar interactor: raw rx streams for screen state, loading, filters, events,
 * notifications and subscriptions, plus commands to start, stop, reload, filter, and save or
 * restore state.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.Date;
import java.util.Set;

import rx.Observable;

public interface CalendarInteractorContract {
Observable observeState();
Observable observeLoading();
Observable observeFilters();
Observable observeEvents();
Observable observeNotifications();
Observable observeSubscriptions();
    void setSubscribed(boolean subscribed);
    void retry();
    void reloadEvents();
    /**
     * Takes the selected team ids and a start date together as one filter change.
     */
    void setFilters(Set<Integer> teamIds, Date startDate);
    void clearSubscriptions();
    void stop();
    void start();
    boolean isNotificationsEnabled();
    boolean isNotified(long eventId);
    boolean isSubscribedTo(long eventId);
    void saveState();
    void restoreState();
    void resetState();
    void setLoading(boolean isLoading);
    void setFiltersVisible(boolean isVisible);
    void collapseFilters();
}
