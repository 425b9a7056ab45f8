/*
 * Value holder pairing an event id with a team id; Lombok generates getters without the m prefix,
 * a constructor, equals, hashCode and toString.
 */
package ru.vellanix.apps.khl.billing;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(prefix = "m")
public final class TransactionEvent {

    private final Integer mEventId;
    private final Integer mTeamId;
}
