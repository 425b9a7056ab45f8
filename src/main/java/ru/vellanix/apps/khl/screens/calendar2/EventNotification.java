/*
 * Immutable snapshot of the event list: the loaded events, the query that produced them, and an
 * end-of-data flag and an error for each end.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import java.util.List;

import lombok.Builder;

@Builder(builderClassName = "Builder", toBuilder = true, setterPrefix = "set")
final class EventNotification {

    final boolean noMoreItemsAtStart;
    final boolean noMoreItemsFromEnd;
    final List events;
    final CalendarQuery filterParameters;
    final Throwable throwableAtStart;
    final Throwable throwableAtEnd;
}
