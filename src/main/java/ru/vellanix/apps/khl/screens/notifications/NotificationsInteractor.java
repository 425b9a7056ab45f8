package ru.vellanix.apps.khl.screens.notifications;

import rx.Observable;
import java.util.List;


/**
 * Settings operations reached through NotificationsComponent.getInteractor().
 */
public interface NotificationsInteractor {
    void toggleAction(String eventPeriodAction);
    Observable observeState();
    Observable observeItems();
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
