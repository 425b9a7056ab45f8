/*
 * Immutable feed state for the fun screen; Lombok generates getters, equality and a builder, and
 * toBuilder copies one snapshot to change single fields.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import lombok.NonNull;
import lombok.Value;
import ru.vellanix.apps.khl.model.FeedItem;

@Value
@lombok.Builder(builderClassName = "Builder", toBuilder = true)
/* package */final class Feed {

    @NonNull
    Set<String> selectedCategories;

    @NonNull
    Set<String> allCategories;

    @NonNull
    List<FeedItem> feedItems;

    boolean hasNextFeedItems;

    /**
     * Null means error absent
     */
    @Nullable
    Throwable updateError;

    /**
     * Null means error absent
     */
    @Nullable
    Throwable nextItemsError;

    boolean forceUpdateInProgress;
}
