/*
 * Holds client-wide state parsed from a JSON payload with Gson: teams, tournaments, transactions,
 * the current customer, server settings and push notification subscriptions. The find methods scan
 * these arrays linearly and return the first match or null. Several getters and finders replace a
 * null array with the result of AppUtils.arrayOf() and store it, so reading can change the object.
 * Subscriptions are read as an unmodifiable list and changed through the Lombok builder, whose
 * custom methods replace an entry in place or append one.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import ru.vellanix.apps.khl.utils.AppUtils;

/**
 * Lombok generates accessors for the fields, except where a field opts out below or a hand-written
 * getter takes over.
 */
@Data
@Builder(builderClassName = "CommonDataBuilder", toBuilder = true)
public class CommonData implements Serializable {

    /**
     * Used by getSafeLiveShift only when the payload has no safe_live_shift value.
     */
    private static final int DEFAULT_SAFE_LIVE_SHIFT = 20;

    private Team[] teams;
    private Transaction[] transactions;
    private TransactionType[] transactionTypes;
    @SerializedName("stages_v2")
    private Tournament[] tournaments;
    @SerializedName("current_customer")
    private Customer customer;
    @SerializedName("current_stage_id")
    private int currentTournamentId;
    @SerializedName("safe_live_shift")
    private Integer safeLiveShift;
    private String remoteIp;
    /**
     * The three slot fields have no accessors and are read together through getFavoriteTeamsIds;
     * Gson still reads and writes them by field.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("favorite_team_slot_1_id")
    private Integer favoriteTeamSlot1Id;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("favorite_team_slot_2_id")
    private Integer favoriteTeamSlot2Id;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("favorite_team_slot_3_id")
    private Integer favoriteTeamSlot3Id;
    /**
     * Hidden from Lombok so reads go through getNotificationSubscriptions and writes through the
     * builder methods.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @SerializedName("push_notification_subscriptions")
    private NotificationSubscription[] pushNotificationSubscriptions;
    private String androidAppVersion;
    private String wcServer;
    private MqttBroker mqttBroker;
    private String aboutKhl;

    /**
     * Gson fills fields by their serialized names, so keys missing from the JSON leave objects and
     * wrappers null and the int id at zero.
     */
    public static CommonData fromJson(final String json) {
        return new Gson().fromJson(json, CommonData.class);
    }

    /**
     * Returns the first EVENT-type subscription whose target id equals eventId, or null if there
     * is none.
     */
    public NotificationSubscription findNotificationSubscriptionsForEvent(final int eventId) {
        if (pushNotificationSubscriptions == null) {
            pushNotificationSubscriptions = AppUtils.arrayOf();
        }
        for (final NotificationSubscription subscription : pushNotificationSubscriptions) {
            if (subscription.getTargetType() == NotificationSubscription.Type.EVENT) {
                if (subscription.getTargetId() == eventId) {
                    return subscription;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first FAVORITE_TEAMS subscription; the builder keeps at most one by replacing
     * instead of adding.
     */
    public NotificationSubscription findNotificationSubscriptionsForFavoriteTeams() {
        if (pushNotificationSubscriptions == null) {
            pushNotificationSubscriptions = AppUtils.arrayOf();
        }
        for (final NotificationSubscription subscription : pushNotificationSubscriptions) {
            if (subscription.getTargetType() == NotificationSubscription.Type.FAVORITE_TEAMS) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Linear scan by id; returns null when no team matches.
     */
    public Team findTeamById(final int teamId) {
        if (teams == null) {
            teams = AppUtils.arrayOf();
        }
        for (final Team team : teams) {
            if (team.getId() == teamId) {
                return team;
            }
        }
        return null;
    }

    /**
     * Goes through getTournaments so a null array from the payload does not break the loop.
     */
    public Tournament findTournamentById(final int id) {
        for (final Tournament next : getTournaments()) {
            if (id == next.getId()) {
                return next;
            }
        }
        return null;
    }

    /**
     * Always three entries in slot order 1, 2, 3; an empty slot shows up as a null entry.
     */
    public Integer[] getFavoriteTeamsIds() {
        return new Integer[] {favoriteTeamSlot1Id, favoriteTeamSlot2Id, favoriteTeamSlot3Id};
    }

    /**
     * Wraps the array in a read-only list; a null or empty array gives an empty list.
     */
    public List<NotificationSubscription> getNotificationSubscriptions() {
        if ((pushNotificationSubscriptions == null) || (pushNotificationSubscriptions.length == 0)) {
            return Collections.emptyList();
        }

        return Collections.unmodifiableList(Arrays.asList(pushNotificationSubscriptions));
    }

    /**
     * A null field means the key was absent, so the default applies; for example a payload without
     * safe_live_shift yields 20.
     */
    public int getSafeLiveShift() {
        return (safeLiveShift == null ? DEFAULT_SAFE_LIVE_SHIFT : safeLiveShift);
    }

    public Tournament[] getTournaments() {
        if (tournaments == null) {
            tournaments = AppUtils.arrayOf();
        }
        return tournaments;
    }

    public Transaction[] getTransactions() {
        if (transactions == null) {
            transactions = AppUtils.arrayOf();
        }
        return transactions;
    }

    /**
     * Gson serializes the fields directly, not these getters, so a null safeLiveShift is written
     * as-is rather than as the default.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Its methods work on the pushNotificationSubscriptions field that Lombok generates in the
     * builder.
     */
    public static final class CommonDataBuilder {

        /**
         * Grows the array by one: for example, a length-2 array is copied into a new length-3
         * array with the subscription at index 2.
         */
        private void addNotificationSubscription(final NotificationSubscription subscription) {
            if ((pushNotificationSubscriptions == null) || (pushNotificationSubscriptions.length == 0)) {
                pushNotificationSubscriptions = AppUtils.arrayOf(subscription);
            } else {
                final int length = pushNotificationSubscriptions.length;
                final NotificationSubscription[] newArray = new NotificationSubscription[length + 1];
                System.arraycopy(pushNotificationSubscriptions, 0, newArray, 0, length);
                newArray[length] = subscription;
                pushNotificationSubscriptions = newArray;
            }
        }

        // Replaces the existing subscription for the event, or appends a new one.
        public CommonDataBuilder setNotificationSubscriptionsForEvent(final int targetId, final String[] actions) {
            final NotificationSubscription newSubscription = NotificationSubscription.Builder.event(targetId)
                    .setActions(actions)
                    .build();

            // A null or empty array has nothing to replace, so the subscription is appended.
            if (pushNotificationSubscriptions != null && pushNotificationSubscriptions.length > 0) {
                final int count = pushNotificationSubscriptions.length;
                boolean found = false;
                for (int index = 0; index < count; index++) {
                    final NotificationSubscription subscription = pushNotificationSubscriptions[index];
                    if (subscription.getTargetType() == NotificationSubscription.Type.EVENT) {
                        if (subscription.getTargetId() == targetId) {
                            // Only the first match is replaced, because the loop breaks; the array
                            // keeps its length.
                            pushNotificationSubscriptions[index] = newSubscription;
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    addNotificationSubscription(newSubscription);
                }
            } else {
                addNotificationSubscription(newSubscription);
            }
            return this;
        }

        // Replaces the existing favorite teams subscription, or appends a new one.
        public CommonDataBuilder setNotificationSubscriptionsForFavoriteTeams(final String[] actions) {
            final NotificationSubscription newSubscription = NotificationSubscription.Builder.favoriteTeams()
                    .setActions(actions)
                    .build();

            // Same replace-or-append flow as for events, but any FAVORITE_TEAMS entry matches
            // regardless of target id.
            if (pushNotificationSubscriptions != null && pushNotificationSubscriptions.length > 0) {
                final int count = pushNotificationSubscriptions.length;
                boolean found = false;
                for (int index = 0; index < count; index++) {
                    final NotificationSubscription subscription = pushNotificationSubscriptions[index];
                    if (subscription.getTargetType() == NotificationSubscription.Type.FAVORITE_TEAMS) {
                        pushNotificationSubscriptions[index] = newSubscription;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    addNotificationSubscription(newSubscription);
                }
            } else {
                addNotificationSubscription(newSubscription);
            }
            return this;
        }
    }
}
