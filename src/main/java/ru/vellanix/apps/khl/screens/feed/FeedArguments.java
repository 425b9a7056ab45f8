/*
 * Carries an optional set of feed filter ids as an int array and rebuilds a Set on request. A null
 * set stays null both ways, so "no filter" is kept distinct from an empty filter.
 */
package ru.vellanix.apps.khl.screens.feed;

import java.util.Arrays;
import java.util.Set;

import arguments.ArgumentsUtils;

import org.apache.commons.lang.ArrayUtils;

import java.util.LinkedHashSet;

import ru.vellanix.apps.khl.utils.AppUtils;

public final class FeedArguments extends ArgumentsUtils {
    private final int[] filterIds;

    public FeedArguments(Set<Integer> filters) {
        this.filterIds = filters == null ? null : AppUtils.toIntArray(filters);
    }

    public Set<Integer> getFilterSet() {
        if (filterIds == null) {
            return null;
        }
        // Each call returns a new LinkedHashSet in the array's order, so callers can modify it
        // freely.
        return new LinkedHashSet<>(Arrays.asList(ArrayUtils.toObject(filterIds)));
    }
}
