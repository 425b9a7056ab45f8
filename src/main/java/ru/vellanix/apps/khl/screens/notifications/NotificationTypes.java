package ru.vellanix.apps.khl.screens.notifications;

import org.apache.commons.lang.ArrayUtils;
import ru.vellanix.apps.khl.utils.AppUtils;

public abstract class NotificationTypes {

    /**
     * Wider than the four types the notifications screen lists. mapToItems throws for the overtime
     * and shootout types.
     */
    private static final String[] supportedEvents = AppUtils.arrayOf("goal",
            "game_start", "game_end", "period_start_end", "overtime_start_end",
            "shootout_start_end");

    /**
     * Checks if notification type is supported by application.
     *
     * @param notificationType notification type
     * @return {@code true} if supported and {@code false} otherwise
     */
    public static boolean isSupportedEvent(String notificationType) {
        return ArrayUtils.contains(supportedEvents, notificationType);
    }
}
