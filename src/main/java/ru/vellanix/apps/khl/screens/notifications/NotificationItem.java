package ru.vellanix.apps.khl.screens.notifications;

/**
 * One notification type in the list: its key, its title and whether the user chose it.
 */
final class NotificationItem {

    private final String key;
    private final String title;
    private final boolean selected;

    NotificationItem(String key, String title, boolean selected) {
        this.key = key;
        this.title = title;
        this.selected = selected;
    }

    String getKey() {
        return key;
    }

    String id() {
        return key;
    }

    String title() {
        return title;
    }

    boolean isSelected() {
        return selected;
    }
}
