package ru.vellanix.apps.khl.screens.notifications;

import java.util.List;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

/**
 * Display operations the presenter calls on the notifications screen.
 */
public interface NotificationsView extends BaseView {

    void showProgress();

    void hideProgress();

    void showContent();

    void showError(String msg);

    void showSaveProgress();

    void hideSaveProgress();

    void showSaveSuccess();

    void setSaveEnabled(boolean enabled);

    void close();

    void setItems(List<NotificationItem> items);
}
