/*
 * Immutable argument holder for the optional event id; null means the favorite-teams settings.
 */
package ru.vellanix.apps.khl.screens.notifications;

import arguments.ArgumentsUtils;
import lombok.Value;

@Value
public class NotificationsParameters extends ArgumentsUtils {
    Integer eventId;

    public NotificationsParameters(Integer eventId) {
        this.eventId = eventId;
    }
}
