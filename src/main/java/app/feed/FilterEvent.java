/*
 * Result of the filter screen: a date, club ids and feed types, which FilterFragment posts on the
 * event bus when the user applies. The constructor keeps the given references, so later changes to
 * those sets show through the event. equals and hashCode compare all three fields, treating two
 * nulls as equal.
 */
package app.feed;

import java.util.Date;
import java.util.Set;

public final class FilterEvent {
    private final Date date;
    private final Set clubIds;
    private final Set feedTypes;

    public FilterEvent(Date date, Set clubIds, Set feedTypes) {
        this.date = date;
        this.clubIds = clubIds;
        this.feedTypes = feedTypes;
    }

    public Set getClubIds() {
        return this.clubIds;
    }

    public Date getDate() {
        return this.date;
    }

    public Set getFeedTypes() {
        return this.feedTypes;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        // No canEqual check is needed because the class is final and cannot be subclassed.
        if (!(o instanceof FilterEvent)) return false;
        final FilterEvent other = (FilterEvent)o;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        final Object this$mClubIds = this.getClubIds();
        final Object other$mClubIds = other.getClubIds();
        if (this$mClubIds == null ? other$mClubIds != null : !this$mClubIds.equals(other$mClubIds)) return false;
        final Object this$mFeedTypes = this.getFeedTypes();
        final Object other$mFeedTypes = other.getFeedTypes();
        if (this$mFeedTypes == null ? other$mFeedTypes != null : !this$mFeedTypes.equals(other$mFeedTypes)) return false;
        return true;
    }

    public int hashCode() {
        // With all three fields null: (1*59+43)=102, 102*59+43=6061, 6061*59+43=357642.
        final int PRIME = 59;
        int result = 1;
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        final Object $mClubIds = this.getClubIds();
        result = result * PRIME + ($mClubIds == null ? 43 : $mClubIds.hashCode());
        final Object $mFeedTypes = this.getFeedTypes();
        result = result * PRIME + ($mFeedTypes == null ? 43 : $mFeedTypes.hashCode());
        return result;
    }

    public String toString() {
        return "FilterEvent(mDate=" + this.getDate() + ", mClubIds=" + this.getClubIds() + ", mFeedTypes=" + this.getFeedTypes() + ")";
    }
}
