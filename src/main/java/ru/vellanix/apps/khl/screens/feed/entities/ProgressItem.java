/*
 * Loading row typed PROGRESS with NO_TIME. The caller supplies only the id, and Lombok rejects a
 * null one.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class ProgressItem extends Item {
    public ProgressItem(@NonNull String id) {
        super(id, ItemType.PROGRESS, NO_TIME);
    }
}
