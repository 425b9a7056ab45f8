/*
 * Immutable argument object for FilterFragment, created only through forFeed or forCalendar, which
 * fix the mode. Both factories copy the club ids into an ArrayList. forFeed also turns a
 * non-Serializable feed-type set into a Serializable one. getClubIds exposes the ids as a set that
 * is built once per instance on first use. equals and hashCode cover all six values through the
 * getters.
 */
package app.feed;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import arguments.ArgumentsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

public final class FilterArguments extends ArgumentsUtils {

    public static FilterArguments forFeed(@Nullable String title, @Nullable String subtitle, @Nullable Set<Integer> clubIds,
                                          @Nullable Date date, @Nullable Set feedTypes) {
        // A set that is already Serializable, such as a HashSet, passes through unchanged. Any
        // other non-empty set must hold enum constants of a single type for EnumSet.copyOf to
        // accept it.
        if (feedTypes != null && !(feedTypes instanceof Serializable)) {
            // make the set serializable (EnumSet.copyOf throws IllegalArgumentException on an empty non-EnumSet collection)
            feedTypes = feedTypes.isEmpty()
                    ? Collections.emptySet()
                    : EnumSet.copyOf(feedTypes);
        }
        // Copies the ids, so later changes to the caller's set do not reach the arguments. The
        // list follows the set's iteration order.
        ArrayList<Integer> clubIdsW = clubIds == null ? null : new ArrayList<>(clubIds);
        return new FilterArguments(title, subtitle, FilterFragment.FilterMode.FEED, clubIdsW, date, feedTypes);
    }

    public static FilterArguments forCalendar(@Nullable String title, @Nullable String subtitle, @Nullable Set<Integer> clubIds,
                                              @Nullable Date date) {

        ArrayList<Integer> clubIdsW = clubIds == null ? null : new ArrayList<>(clubIds);
        // Calendar mode never carries feed types.
        return new FilterArguments(title, subtitle, FilterFragment.FilterMode.CALENDAR, clubIdsW, date, null);
    }

    private final String title;
    private final String subtitle;
    private final FilterFragment.FilterMode mode;
    private final ArrayList<Integer> clubIds;
    /**
     * Not serialized; after deserialization it is null and gets rebuilt on the first getClubIds
     * call. It is volatile because getClubIds uses double-checked locking on it.
     */
    private transient volatile Set<Integer> cachedClubIds;
    private final Date date;
    private final Set feedTypes;

    private FilterArguments(String title, String subtitle, FilterFragment.FilterMode mode, ArrayList<Integer> clubIds, Date date, Set feedTypes) {
        this.title = title;
        this.subtitle = subtitle;
        this.mode = mode;
        this.clubIds = clubIds;
        this.date = date;
        this.feedTypes = feedTypes;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof FilterArguments;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FilterArguments)) return false;
        final FilterArguments other = (FilterArguments) o;
        if (!other.canEqual(this)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title))
            return false;
        final Object this$subtitle = this.getSubtitle();
        final Object other$subtitle = other.getSubtitle();
        if (this$subtitle == null ? other$subtitle != null : !this$subtitle.equals(other$subtitle))
            return false;
        final Object this$mode = this.getMode();
        final Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
        final Object this$clubIds = this.getClubIds();
        final Object other$clubIds = other.getClubIds();
        // Compares the sets from getClubIds rather than the lists, so ids [3, 1] and [1, 3] are
        // equal. hashCode uses the same set, which keeps the two methods consistent.
        if (this$clubIds == null ? other$clubIds != null : !this$clubIds.equals(other$clubIds))
            return false;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        final Object this$mFeedTypes = this.getFeedTypes();
        final Object other$mFeedTypes = other.getFeedTypes();
        if (this$mFeedTypes == null ? other$mFeedTypes != null : !this$mFeedTypes.equals(other$mFeedTypes))
            return false;
        return true;
    }

    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 43 standing for null.
        final int PRIME = 59;
        int result = 1;
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $subtitle = this.getSubtitle();
        result = result * PRIME + ($subtitle == null ? 43 : $subtitle.hashCode());
        final Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        final Object $clubIds = this.getClubIds();
        result = result * PRIME + ($clubIds == null ? 43 : $clubIds.hashCode());
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        final Object $mFeedTypes = this.getFeedTypes();
        result = result * PRIME + ($mFeedTypes == null ? 43 : $mFeedTypes.hashCode());
        return result;
    }

    public Date getDate() {
        return this.date;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public Set<Integer> getClubIds() {
        // Double-checked locking, using the id list itself as the lock. With null clubIds the
        // cache is never filled and null is returned.
        if (this.clubIds != null && this.cachedClubIds == null) {
            synchronized (this.clubIds) {
                if (this.cachedClubIds == null) {
                    this.cachedClubIds = new ArraySet<>(this.clubIds);
                }
            }
        }
        return this.cachedClubIds;
    }

    public String getTitle() {
        return this.title;
    }

    public FilterFragment.FilterMode getMode() {
        return this.mode;
    }

    public Set getFeedTypes() {
        return this.feedTypes;
    }
}
