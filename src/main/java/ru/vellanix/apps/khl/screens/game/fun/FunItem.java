/*
 * Base of the fun screen's row models: a long id and a type, both set once at construction by each
 * subclass.
 */
package ru.vellanix.apps.khl.screens.game.fun;

abstract class FunItem {
    private final FunItemType type;
    private final long id;

    public FunItem(long id, FunItemType type) {
        this.id = id;
        this.type = type;
    }
    public long getId() {
        return id;
    }
    public FunItemType getType() {
        return type;
    }
}
