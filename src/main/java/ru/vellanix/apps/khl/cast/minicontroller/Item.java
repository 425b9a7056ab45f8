/*
 * Immutable title and image URL pair shown by the mini controller; Lombok generates accessors,
 * equals, hashCode and a two-argument constructor.
 */
package ru.vellanix.apps.khl.cast.minicontroller;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class Item {

    /**
     * Shared instance with null title and image, created through the private constructor for the
     * no-item case.
     */
    public static final Item NO_ITEM = new Item();

    private final String title;
    private final String imageUrl;

    private Item() {
        this.title = null;
        this.imageUrl = null;
    }
}
