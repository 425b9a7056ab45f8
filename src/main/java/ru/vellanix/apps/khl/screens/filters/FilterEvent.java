/*
 * Immutable value carrying a chosen date, club ids and feed item types; Lombok generates its
 * constructor, getters, equals, hashCode and toString.
 */
package ru.vellanix.apps.khl.screens.filters;

import java.util.Date;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import ru.vellanix.apps.khl.model.FeedItem;

@EqualsAndHashCode
@ToString
@AllArgsConstructor
public final class FilterEvent {
    @Getter private final Date mDate;
    @Getter private final Set<Integer> mClubIds;
    @Getter private final Set<FeedItem.Type> mFeedTypes;
}
