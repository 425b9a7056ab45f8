/*
 * Holds a calendar filter as team ids and a date in milliseconds, where null stands for "no
 * filter" on either part. of() turns empty input into null, so an empty or null set, or a null or
 * zero-time date, all give the same field values. equals and hashCode compare the id array by
 * content, which lets the class serve as a key that says whether two filters match.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import ru.vellanix.apps.khl.utils.AppUtils;

final class CalendarQuery {

    final int[] teamIds;

    final Long date;

    private CalendarQuery(final int[] teamIds, final Long date) {
        this.teamIds = teamIds;
        this.date = date;
    }

    static CalendarQuery empty() {
        return new CalendarQuery(null, null);
    }

    static CalendarQuery of(final Set teamIds, final Date date) {

        // Example: of(emptySet, new Date(0)) yields null ids and a null date, equal to empty().
        boolean hasTeams = teamIds != null && !teamIds.isEmpty();

        final int[] ids = hasTeams ? AppUtils.toIntArray(teamIds) : null;

        boolean hasDate = date != null && date.getTime() != 0L;

        final Long resultDate;
        if (hasDate) {
            resultDate = date.getTime();
        } else {
            resultDate = null;
        }

        return new CalendarQuery(ids, resultDate);
    }

    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof CalendarQuery)) {
            return false;
        } else {
            CalendarQuery other = (CalendarQuery) o;
            Long this$date = this.date;
            Long other$date = other.date;
            if (this$date == null) {
                if (other$date != null) {
                    return false;
                }
            } else if (!this$date.equals(other$date)) {
                return false;
            }

            // Arrays.equals compares the array contents, and two null arrays match, so queries
            // built from the same ids in the same order are equal.
            if (!Arrays.equals(this.teamIds, other.teamIds)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        short PRIME = 59;
        int hashCode = 1;
        Long date = this.date;
        // A null date adds 43, as in FinishedEventItemData, and Arrays.hashCode agrees with the
        // content-based equals.
        hashCode = hashCode * PRIME + (date == null ? 43 : date.hashCode());
        hashCode = hashCode * PRIME + Arrays.hashCode(this.teamIds);
        return hashCode;
    }
}
