/*
 * Immutable review entry wrapping a translation entry under the TRANSLATION_EVENT type; only the
 * type tag differs from the comment and state entries.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.TranslationEntry;

@Data
public final class TranslationEventItem extends Item {

    @NonNull
    private final TranslationEntry translationEntry;

    public TranslationEventItem(@NonNull String id,
                                @NonNull TranslationEntry translationEntry) {
        super(id, ItemType.TRANSLATION_EVENT);
        this.translationEntry = translationEntry;
    }
}
