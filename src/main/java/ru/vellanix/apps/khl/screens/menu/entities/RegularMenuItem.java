/*
 * A menu row holding an icon and a text resource, always carrying the REGULAR_MENU_ITEM view type.
 */
package ru.vellanix.apps.khl.screens.menu.entities;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * callSuper makes equality include the Item fields such as id and selection state, not only the
 * two resource ids.
 */
@EqualsAndHashCode(callSuper = true)
@Getter
public class RegularMenuItem extends Item {

    @DrawableRes
    private final int iconResId;

    @StringRes
    private final int textResId;

    public RegularMenuItem(@MenuId.Id final int id, @DrawableRes final int iconResId, @StringRes final int textResId, final boolean selected) {
        super(id, ItemType.REGULAR_MENU_ITEM, selected);
        this.iconResId = iconResId;
        this.textResId = textResId;
    }

}
