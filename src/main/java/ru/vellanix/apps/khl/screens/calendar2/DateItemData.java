/*
 * Immutable row model carrying the title text of a date header item.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import lombok.Builder;
import lombok.EqualsAndHashCode;

@Builder(builderClassName = "Builder")
@EqualsAndHashCode(callSuper = false)
final class DateItemData extends ItemData {

    /**
     * Read directly by the holder that binds it.
     */
    final String title;
}
