/*
 * Model contract for the notifications screen: it exposes state and error streams, tracks edited
 * items and unsaved changes, and loads, saves, retries, cancels or resets them.
 */
package ru.vellanix.apps.khl.screens.notifications;

import rx.Observable;
import java.util.List;


public interface NotificationsInteractor {
    void reportError(String event);
    Observable observeState();
    Observable observeErrors();
    boolean updateItems(List<NotificationItem> items);
    void start();
    void stop();
    boolean hasUnsavedChanges();
    void retryLoad();
    void refreshData();
    void cancelLoading();
    void saveChanges();
    void clearChanges();
    void toggleAll();
    boolean isLoading();
}
