/*
 * Division header row that carries only a title; equality also compares the inherited id and type.
 */
package app.khl.teamselect;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
final class DivisionHeaderItem extends ListItem {

    private final String title;

    public DivisionHeaderItem(final String id, String title) {
        super(id, ItemType.DIVISION_HEADER);
        this.title = title;
    }
}
