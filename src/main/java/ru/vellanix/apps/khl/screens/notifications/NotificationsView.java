/*
 * Screen contract that the presenter drives: loading, content, empty and error states, save
 * feedback, the activated state and the item list to show.
 */
package ru.vellanix.apps.khl.screens.notifications;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface NotificationsView extends BaseView<NotificationsController> {

    void showLoading();

    void hideProgress();

    void showContent();

    void showError(String error);

    void showSaveError();

    void showSaved();

    void showEmptyState();

    void hideItems();

    void setActivated(boolean activated);

    void showItems(List<NotificationItem> items);
}
