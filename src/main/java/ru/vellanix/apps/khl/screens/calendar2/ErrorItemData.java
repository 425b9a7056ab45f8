/*
 * Immutable row model holding the message text shown by an error row.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import lombok.Builder;
import lombok.EqualsAndHashCode;

@Builder(builderClassName = "Builder")
@EqualsAndHashCode(callSuper = false)
final class ErrorItemData extends ItemData {

    final String message;
}
