package ru.vellanix.apps.khl.screens.tickets;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import ru.vellanix.apps.khl.screens.mvp.Parameters;

/**
 * Equality and hashCode compare only url; fields of Parameters are not included.
 */
@EqualsAndHashCode
@ToString
public class TicketsParameters extends Parameters {

    @Getter
    private final String url;

    /**
     * A null url is stored as given.
     */
    public TicketsParameters(final String url) {
        this.url = url;
    }
}
