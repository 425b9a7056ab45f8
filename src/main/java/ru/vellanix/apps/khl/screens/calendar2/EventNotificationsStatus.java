/*
 * Lombok-generated value pairing an event id with an integer notification status.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import lombok.Data;

@Data
final class EventNotificationsStatus {

    private final long eventId;
    private final int status;
}
