/*
 * Base of the review list items, holding an id and its ItemType.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;

@Data
public abstract class Item {

    private final String id;
    private final ItemType type;

}
