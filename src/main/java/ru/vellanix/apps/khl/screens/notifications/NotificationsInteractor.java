package ru.vellanix.apps.khl.screens.notifications;

import java.util.List;

import x9.e_2;

/**
 * Settings operations reached through NotificationsComponent.getInteractor().
 */
public interface NotificationsInteractor {
    void toggleAction(String eventPeriodAction);
    e_2 observeState();
    e_2 observeItems();
    boolean hasChanges(List<NotificationItem> notifications);
    void start();
    void stop();
    boolean isSaveAvailable();
    void save();
    void reload();
    void cancelSave();
    void enableAll();
    void disableAll();
    void resetToDefaults();
    boolean isLoaded();
}
