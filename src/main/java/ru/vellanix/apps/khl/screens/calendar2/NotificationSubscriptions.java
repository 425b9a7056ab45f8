/*
 * Decides whether an event has active notifications, using the stored subscription list. An
 * event-specific subscription wins. Only when there is none is the favorite-teams subscription
 * consulted, and only if either team of the event is a favorite. A subscription counts as active
 * only when it has at least one action.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.NotificationSubscription;
import ru.vellanix.apps.khl.model.Team;

public abstract class NotificationSubscriptions {

    /**
     * Matches by id, not by object identity; true as soon as any favorite shares an id with either
     * team.
     */
    private static boolean hasFavoriteTeam(@NonNull final List teams, @NonNull final Team a, @NonNull final Team b) {
        for (int i = 0; i < teams.size(); i++) {
            final Team team = (Team) teams.get(i);
            if (team.getId() == a.getId() || team.getId() == b.getId()) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private static NotificationSubscription findEventSubscription(final List subscriptions, final long id) {
        for (int i = 0; i < subscriptions.size(); i++) {
            final NotificationSubscription s = (NotificationSubscription) subscriptions.get(i);
            if (s.getTargetType() == NotificationSubscription.Type.EVENT && s.getTargetId() == id) {
                return s;
            }
        }
        return null;
    }

    @Nullable
    private static NotificationSubscription findFavoriteTeamsSubscription(@NonNull final List subscriptions) {
        for (int i = 0; i < subscriptions.size(); i++) {
            final NotificationSubscription s = (NotificationSubscription) subscriptions.get(i);
            if (s.getTargetType() == NotificationSubscription.Type.FAVORITE_TEAMS) {
                return s;
            }
        }
        return null;
    }

    /**
     * Example: an event-specific entry with zero actions returns false even if a favorite team's
     * subscription has actions, because the favorite lookup runs only when no specific entry
     * exists.
     */
    public static boolean hasActiveSubscription(@NonNull final Event event,
                                                @NonNull final List subscriptions,
                                                @NonNull final List favoriteTeams) {
        NotificationSubscription specific = findEventSubscription(subscriptions, event.getId());
        if (specific == null) {
            if (hasFavoriteTeam(favoriteTeams, event.getTeamA(), event.getTeamB())) {
                specific = findFavoriteTeamsSubscription(subscriptions);
            }
        }
        return null != specific && specific.getActions().length > 0;
    }
}
