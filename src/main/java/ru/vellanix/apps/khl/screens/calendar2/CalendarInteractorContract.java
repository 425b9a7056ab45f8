package ru.vellanix.apps.khl.screens.calendar2;

import java.util.Date;
import java.util.Set;

/**
 * Implemented by CalendarPresenter2, which CalendarScreen passes to CalendarPresenter as its
 * interactor.
 */
public interface CalendarInteractorContract {
    x9.e_2 observeState();
    x9.e_2 observeLoading();
    x9.e_2 observeFilters();
    x9.e_2 observeEvents();
    x9.e_2 observeNotifications();
    x9.e_2 observeSubscriptions();
    void setSubscribed(boolean subscribed);
    void retry();
    void reloadEvents();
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
