/*
 * TRANSLATION_EVENT feed item wrapping one TranslationEntry; a null id or entry throws
 * NullPointerException before the field is set.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.TranslationEntry;

@SuppressWarnings("WeakerAccess")
@Data
public final class TranslationEventItem extends ListItem {

    private final TranslationEntry translationEntry;

    public TranslationEventItem(@NonNull final String id, @NonNull final TranslationEntry translationEntry) {
        super(id, ItemType.TRANSLATION_EVENT);

        this.translationEntry = translationEntry;
    }
}
