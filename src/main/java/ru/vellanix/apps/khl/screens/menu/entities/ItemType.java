/*
 * Holds the int constants for menu row view types, with a source-only IntDef so lint checks values
 * passed as ItemType.Type.
 */
package ru.vellanix.apps.khl.screens.menu.entities;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.vellanix.apps.khl.utils.Impossibru;

public final class ItemType {

    public static final int REGULAR_MENU_ITEM = 0;

    @IntDef({REGULAR_MENU_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /**
     * Throwing here keeps the class from being instantiated even by reflection.
     */
    private ItemType() {
        throw new Impossibru();
    }
}
