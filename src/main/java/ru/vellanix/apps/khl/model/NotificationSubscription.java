/*
 * Describes one push subscription's target and chosen actions; the class exposes getters only, so
 * instances come solely from the nested Builder, which writes the fields directly.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

/**
 * One push subscription: of an event or of the favourite teams, with the chosen actions.
 */
@Getter
public final class NotificationSubscription implements Serializable {

    public enum Type {
        @SerializedName("event")
        EVENT,
        @SerializedName("favorite_teams")
        FAVORITE_TEAMS
    }

    private Type targetType;
    private int targetId;
    private String[] actions;

    /**
     * Wraps a single instance that every build call returns, so calling setActions after build
     * changes the object already handed out.
     */
    public static final class Builder {
        private final NotificationSubscription subscription = new NotificationSubscription();

        private Builder(Type type, int targetId) {
            subscription.targetType = type;
            subscription.targetId = targetId;
        }

        public static Builder event(int eventId) {
            return new Builder(Type.EVENT, eventId);
        }

        /**
         * Favourite-team subscriptions have no single target, so the id is fixed at 0.
         */
        public static Builder favoriteTeams() {
            return new Builder(Type.FAVORITE_TEAMS, 0);
        }

        /**
         * Stores the given array itself, not a copy.
         */
        public Builder setActions(String[] actions) {
            subscription.actions = actions;
            return this;
        }

        public NotificationSubscription build() {
            return subscription;
        }
    }
}
