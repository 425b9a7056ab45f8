package ru.vellanix.apps.khl.screens.notifications;

/**
 * A notification type row of the older list contract.
 */
public final class NotificationTypeItem {

    private final String title;
    private final boolean activated;

    public NotificationTypeItem(String title, boolean activated) {
        this.title = title;
        this.activated = activated;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActivated() {
        return activated;
    }
}
