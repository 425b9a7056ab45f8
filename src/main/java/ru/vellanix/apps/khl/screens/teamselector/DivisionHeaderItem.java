/*
 * Division header row holding a single title, with Lombok getters and equality that includes the
 * ListItem fields.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode(callSuper = true)
@Getter
final class DivisionHeaderItem extends ListItem {

    private final String title;

    public DivisionHeaderItem(String id, String title) {
        super(id, ItemType.DIVISION_HEADER);
        this.title = title;
    }

}
