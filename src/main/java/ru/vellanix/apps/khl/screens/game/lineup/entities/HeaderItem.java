/*
 * Immutable item holding one header text, tagged HEADER; its equality compares only the text,
 * never the id.
 */
package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class HeaderItem extends Item {
    private final String text;

    public HeaderItem(final long id, final String text) {
        super(id, ItemType.HEADER);
        this.text = text;
    }
}
