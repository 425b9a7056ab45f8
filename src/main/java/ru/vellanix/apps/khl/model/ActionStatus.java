/*
 * Represents the state of a load or action as one of four int states plus an optional error. The
 * not-started, in-progress and success states reuse shared instances. An error creates a new
 * instance carrying its Throwable. Callers switch on getState and read getError for failures.
 */
package ru.vellanix.apps.khl.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ActionStatus {

    /**
     * Referencing the STATE_ constants declared further down works because they are compile-time
     * constants that the compiler inlines.
     */
    private final static ActionStatus NOT_STARTED = new ActionStatus(ActionStatus.STATE_NOT_STARTED, null);
    private final static ActionStatus IN_PROGRESS = new ActionStatus(ActionStatus.STATE_IN_PROGRESS, null);
    private final static ActionStatus SUCCESS = new ActionStatus(ActionStatus.STATE_SUCCESS, null);

    /**
     * Don't start load resource yet
     */
    public static final int STATE_NOT_STARTED = 0;
    /**
     * Resource load is in progress
     */
    public static final int STATE_IN_PROGRESS = 1;
    /**
     * Resource load is finished with error
     */
    public static final int STATE_ERROR = 2;
    /**
     * Resource load is finished with success
     */
    public static final int STATE_SUCCESS = 3;

    /**
     * Source retention only: lint checks that ints passed as State are one of the four values, and
     * nothing is enforced at runtime.
     */
    @IntDef({STATE_NOT_STARTED, STATE_IN_PROGRESS, STATE_ERROR, STATE_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    @State
    private final int state;

    @Nullable
    private final Throwable error;

    private ActionStatus(final @State int state, final @Nullable Throwable error) {
        this.state = state;
        this.error = error;
    }

    public static ActionStatus error(final Throwable error) {
        return new ActionStatus(STATE_ERROR, error);
    }

    public static ActionStatus inProgress() {
        return IN_PROGRESS;
    }

    public static ActionStatus notStarted() {
        return NOT_STARTED;
    }

    public static ActionStatus success() {
        return SUCCESS;
    }

    /**
     * Null for every state except an error built with a non-null Throwable.
     */
    public Throwable getError() {
        return error;
    }

    public @State int getState() {
        return state;
    }

}
