/*
 * Declares the calendar presenter. It receives callbacks the view sends on user actions (tabs,
 * filters, retry, refresh, paging, back) and render calls that take a CalendarItem state.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Date;
import java.util.Set;

import ru.vellanix.apps.khl.screens.mvp.BasePresenter;

public interface CalendarPresenterContract extends BasePresenter {

    void renderEmptyState(CalendarItem item);

    void onErrorActionClicked();

    /**
     * The lifecycle annotation makes a Lifecycle that observes this presenter call start on
     * ON_START; stop below pairs with ON_STOP in the same way.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start();

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop();

    void onBackPressed();

    void selectTab(int tabId);

    void onFilterClosed();

    void onTeamSelected(int tabId);

    void applyFilters(Set<Integer> set, Date date);

    void onRetryClicked();

    void onFilterReset();

    void onRefresh();

    void onPageChanged(int item);

    void onFiltersClicked();

    void renderState(CalendarItem calendarState);

    void onScreenShown();

    void onNoEventsFound();

    void onEmptyStateShown();

    void onDestroyView();
}
