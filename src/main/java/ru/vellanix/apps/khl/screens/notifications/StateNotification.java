/*
 * Immutable snapshot of load and save progress and errors; toBuilder copies it with changes.
 */
package ru.vellanix.apps.khl.screens.notifications;

import lombok.Builder;
import lombok.Value;

@Value
@Builder(toBuilder = true, builderClassName = "Builder")
class StateNotification {

    boolean loadInProgress;
    boolean saveInProgress;
    Throwable loadError;
    Throwable saveError;
}
