/*
 * Immutable snapshot of the screen. It holds the category filter, the loaded feed with a
 * more-pages flag, separate errors for refresh and next-page loads, and a forced-update flag.
 * Lombok provides a builder with set-prefixed setters, and toBuilder copies a state so single
 * fields can change. Both toString overrides label the type Feed.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.util.List;
import java.util.Set;

import lombok.NonNull;
import lombok.Value;

@Value
@lombok.Builder(builderClassName = "FunStateBuilder", toBuilder = true, setterPrefix = "set")
class FunState {
    // Filter
    @NonNull Set selectedCategories;
    @NonNull Set allCategories;
    // Result
    @NonNull List feedItems;
    boolean hasNextFeedItems;

    Throwable updateError;
    Throwable nextItemsError;

    boolean forceUpdateInProgress;

    @Override
    public String toString() {
        return "Feed(selectedCategories=" + getSelectedCategories() + ", allCategories=" + getAllCategories()
                + ", feedItems=" + getFeedItems() + ", hasNextFeedItems=" + isHasNextFeedItems()
                + ", updateError=" + getUpdateError() + ", nextItemsError=" + getNextItemsError()
                + ", forceUpdateInProgress=" + isForceUpdateInProgress() + ")";
    }

    public static class FunStateBuilder {
        @Override
        public String toString() {
            return "Feed.Builder(selectedCategories=" + selectedCategories + ", allCategories=" + allCategories
                    + ", feedItems=" + feedItems + ", hasNextFeedItems=" + hasNextFeedItems
                    + ", updateError=" + updateError + ", nextItemsError=" + nextItemsError
                    + ", forceUpdateInProgress=" + forceUpdateInProgress + ")";
        }
    }
}
