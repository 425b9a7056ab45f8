/*
 * TRANSLATION_STATE feed item wrapping one TranslationEntry; the comment and event variants hold
 * the same data and differ only by type.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.TranslationEntry;

@SuppressWarnings("WeakerAccess")
@Data
public final class TranslationStateItem extends ListItem {

    private final TranslationEntry translationEntry;

    public TranslationStateItem(@NonNull final String id, @NonNull final TranslationEntry translationEntry) {
        super(id, ItemType.TRANSLATION_STATE);

        this.translationEntry = translationEntry;
    }
}
