/*
 * An immutable snapshot of a save operation, with type set to IDLE, IN_PROGRESS, SUCCESS or ERROR
 * and an optional error.
 */
package ru.vellanix.apps.khl.screens.multiselector;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

@Value
@AllArgsConstructor
@Builder(toBuilder = true)
public class SaveOperationState {

    public static final int IDLE = 0;
    public static final int IN_PROGRESS = 1;
    public static final int SUCCESS = 2;
    public static final int ERROR = 3;

    int type;
    /**
     * Lombok's Value makes both fields private and final, with getters generated.
     */
    Throwable error;

}
