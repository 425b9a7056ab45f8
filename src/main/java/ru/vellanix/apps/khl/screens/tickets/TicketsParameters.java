/*
 * Immutable argument holder for a single URL; Lombok builds getUrl, toString, equals and hashCode,
 * and the last two compare only the url field.
 */
package ru.vellanix.apps.khl.screens.tickets;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import arguments.ArgumentsUtils;

@EqualsAndHashCode
@ToString
public class TicketsParameters extends ArgumentsUtils {

    @Getter
    private final String url;

    public TicketsParameters(final String url) {
        this.url = url;
    }
}
