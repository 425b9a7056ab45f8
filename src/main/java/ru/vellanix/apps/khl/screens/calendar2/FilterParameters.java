/*
 * Immutable filter for the calendar tasks: an array of team ids and a time in milliseconds, read
 * back from the event storage. The create factories turn empty or missing input into null, so an
 * unfiltered value compares and hashes the same however it was built.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import ru.vellanix.apps.khl.utils.Utils;

final class FilterParameters {

    final int[] teams;
    final Long time;

    private FilterParameters(int[] teams, Long time) {
        this.teams = teams;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FilterParameters)) return false;
        final FilterParameters other = (FilterParameters) o;
        // Team arrays are compared element by element and in order.
        if (!Arrays.equals(this.teams, other.teams)) return false;
        final Object this$time = this.time;
        final Object other$time = other.time;
        if (this$time == null ? other$time != null : !this$time.equals(other$time)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + Arrays.hashCode(this.teams);
        final Object $time = this.time;
        result = result * PRIME + ($time == null ? 43 : $time.hashCode());
        return result;
    }

    static FilterParameters create(Set<Integer> teams, Date time) {
        // A null or empty team set becomes null, and a null date or a date at 0 ms becomes null.
        // For example, create(emptySet, new Date(0)) equals create().
        return new FilterParameters(teams == null || teams.isEmpty() ? null : Utils.toPrimitiveIntArray(teams), time == null || time.getTime() == 0 ? null : time.getTime());
    }

    static FilterParameters create() {
        return new FilterParameters(null, null);
    }

}
