/*
 * Row wrapping one Instagram entry, with its id passed separately from the data and its type fixed
 * to INSTAGRAM.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import lombok.NonNull;
import lombok.Value;

import ru.vellanix.apps.khl.model.Instagram;

@Value
class InstagramItem extends FunItem {
    @NonNull Instagram data;
    public InstagramItem(long id, @NonNull Instagram data) {
        super(id, FunItemType.INSTAGRAM);
        this.data = data;
    }
}
