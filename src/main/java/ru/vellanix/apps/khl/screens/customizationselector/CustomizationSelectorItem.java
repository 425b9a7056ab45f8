/*
 * Base list entry that carries an id and a row type; Lombok generates getters, equals and hashCode
 * over both fields, and toString prints them.
 */
package ru.vellanix.apps.khl.screens.customizationselector;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@EqualsAndHashCode
@Getter
class CustomizationSelectorItem {
    private final long id;
    private final CustomizationSelectorItemType type;

    public CustomizationSelectorItem(long id, CustomizationSelectorItemType type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public String toString() {
        return "Item(id=" + getId() + ", type=" + getType() + ")";
    }
}
