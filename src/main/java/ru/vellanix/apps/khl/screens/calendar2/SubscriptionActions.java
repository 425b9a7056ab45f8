package ru.vellanix.apps.khl.screens.calendar2;

import androidx.annotation.NonNull;

import stream.FeedPage;

/**
 * The subscribe methods return false when no request could be started.
 */
public interface SubscriptionActions {

    @NonNull
    FeedPage subscriptionUpdates();
    @NonNull
    FeedPage allTypesUpdates();
    @NonNull
    FeedPage selectedTypesUpdates();
    boolean subscribeDefault(long eventId);
    boolean subscribeAll(long eventId);
}
