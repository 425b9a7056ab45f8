/*
 * Declares what the calendar screen can display or be asked: title and subtitle, the filter panel,
 * tabs, a calendar dialog, the list, progress, the empty, error and no-network states, dialogs,
 * and scrolling to today.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface CalendarView extends BaseView<CalendarPresenterContract> {
    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showFilters();

    void openFilters();

    void closeFilters();

    String getDateText();

    String getFilterText();

    int getSelectedTab();

    void selectTabAt(int position);

    void setTabEnabled(int position, boolean enabled);

    void openCalendarDialog();

    void showContent();

    void showRetryButton();

    void showEmptyState();

    void hideRefresh();

    void hideProgress();

    void showProgress();

    /**
     * Takes the new items together with a precomputed DiffUtil result, so the list can apply only
     * the changed rows.
     */
    void updateList(List<CalendarItem> newItems,
            DiffUtil.DiffResult callback);

    void showNoNetwork();

    void showError(String message);

    void showDialog(String message, String cta);

    void finishScreen();

    void scrollToToday();
}
