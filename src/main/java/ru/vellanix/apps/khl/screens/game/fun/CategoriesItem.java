/*
 * Immutable list row holding the chosen and the offered category sets; Lombok @Value adds getters,
 * and @NonNull makes the constructor reject a null set.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import java.util.Set;

import lombok.NonNull;
import lombok.Value;

@Value
class CategoriesItem extends FunItem {
    @NonNull Set selectedCategories;
    @NonNull Set allCategories;
    public CategoriesItem(long id, @NonNull Set selectedCategories, @NonNull Set allCategories) {
        super(id, FunItemType.CATEGORIES);
        this.selectedCategories = selectedCategories;
        this.allCategories = allCategories;
    }
}
