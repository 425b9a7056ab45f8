/*
 * Holds the arguments for a calendar or feed filters screen, and can only be built through its two
 * factories. Team ids are stored as an ArrayList copy, and feed types are converted to a
 * Serializable set when needed. getTeamIds exposes the ids lazily as a set cached in a transient
 * field, which Lombok's equals and hashCode leave out.
 */
package ru.vellanix.apps.khl.screens.filters;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import ru.vellanix.apps.khl.model.FeedItem;
import arguments.ArgumentsUtils;

@EqualsAndHashCode(callSuper = false)
public final class FiltersParameters extends ArgumentsUtils {

    @Getter private final String mTitle;
    @Getter private final String mSubtitle;
    @Getter private final Filters.Type mType;
    private final ArrayList<Integer> mTeamIds;
    @Getter private final Date mDate;
    @Getter private final Set<FeedItem.Type> mTypes;

    private FiltersParameters(String title, String subtitle, Filters.Type type, ArrayList<Integer> teamIds, Date date, Set<FeedItem.Type> types) {
        mTitle = title;
        mSubtitle = subtitle;
        mType = type;
        mTeamIds = teamIds;
        mDate = date;
        mTypes = types;
    }

    public static FiltersParameters createCalendarFiltersParameters(
        String title,
        String subtitle,
        @Nullable Set<Integer> teamIds,
        Date date) {

        final ArrayList<Integer> teamIdsList;
        if (teamIds == null) {
            teamIdsList = null;
        } else {
            teamIdsList = new ArrayList<>(teamIds);
        }
        // Calendar parameters carry no feed types.
        return new FiltersParameters(title, subtitle, Filters.Type.CALENDAR, teamIdsList, date, null);
    }

    public static FiltersParameters createFeedFiltersParameters(
        String title,
        String subtitle,
        @Nullable Set<Integer> teamIds,
        Date date,
        @Nullable Set<FeedItem.Type> types) {

        final ArrayList<Integer> teamIdsList;
        if (teamIds == null) {
            teamIdsList = null;
        } else {
            teamIdsList = new ArrayList<>(teamIds);
        }
        // EnumSet.copyOf rejects an empty collection that is not an EnumSet, so empty sets become
        // Collections.emptySet(). Sets that are already Serializable are kept as they are.
        if (types != null && !(types instanceof Serializable)) {
            if (types.isEmpty()) {
                types = Collections.emptySet();
            } else {
                types = EnumSet.copyOf(types);
            }
        }

        return new FiltersParameters(title, subtitle, Filters.Type.FEED, teamIdsList, date, types);
    }

    /** Lazy init */
    @Nullable private transient volatile Set<Integer> mTeamIdsSet;

    /**
     * Returns null when no team ids were given. Double-checked locking on the volatile field, with
     * the list itself as the lock, builds the set at most once, even across threads.
     */
    public Set<Integer> getTeamIds() {
        if (mTeamIds != null) {
            if (mTeamIdsSet == null) {
                synchronized (mTeamIds) {
                    if (mTeamIdsSet == null) {
                        mTeamIdsSet = new ArraySet<>(mTeamIds);
                    }
                }
            }
        }
        return mTeamIdsSet;
    }
}
