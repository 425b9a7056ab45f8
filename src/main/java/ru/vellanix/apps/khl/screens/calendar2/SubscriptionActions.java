/*
 * Contract for event notification subscriptions: three update streams and two subscribe calls that
 * each return a boolean.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import androidx.annotation.NonNull;

import rx.Observable;

public interface SubscriptionActions {

    @NonNull
    Observable subscriptionUpdates();
    @NonNull
    Observable allTypesUpdates();
    @NonNull
    Observable selectedTypesUpdates();
    boolean subscribeDefault(long eventId);
    boolean subscribeAll(long eventId);
}
