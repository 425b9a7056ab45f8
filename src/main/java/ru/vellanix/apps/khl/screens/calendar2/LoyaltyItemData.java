/*
 * Value-type row model; its mode selects the loyalty question's texts.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import lombok.Value;

@Value
public class LoyaltyItemData extends ItemData {

    int mode;
}
