/*
 * A PROGRESS-typed item holding only an id. It has no fields and equality skips the superclass, so
 * all instances compare equal.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
final class ProgressItem extends FunItem {

    public ProgressItem(long id) {
        super(id, FunItemType.PROGRESS);
    }
}
