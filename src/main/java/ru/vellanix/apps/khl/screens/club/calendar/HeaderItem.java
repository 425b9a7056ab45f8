/*
 * Section header row; with callSuper false, two headers are equal when their HeaderType matches,
 * whatever their ids.
 */
package ru.vellanix.apps.khl.screens.club.calendar;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

@Getter
@EqualsAndHashCode(callSuper = false)
final class HeaderItem extends ListItem {
    private final HeaderType headerType;


    HeaderItem(long id, @NonNull HeaderType type) {
        super(id, ItemType.HEADER);
        this.headerType = type;
    }

    enum HeaderType {
        FINISHED,
        CURRENT,
        SOON
    }
}
