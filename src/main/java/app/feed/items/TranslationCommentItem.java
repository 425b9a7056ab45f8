/*
 * TRANSLATION_COMMENT feed item wrapping one TranslationEntry; it differs from the state and event
 * variants only in the ItemType passed up.
 */
package app.feed.items;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.TranslationEntry;

@SuppressWarnings("WeakerAccess")
@Data
public final class TranslationCommentItem extends ListItem {

    private final TranslationEntry translationEntry;

    public TranslationCommentItem(@NonNull final String id, @NonNull final TranslationEntry translationEntry) {
        super(id, ItemType.TRANSLATION_COMMENT);

        this.translationEntry = translationEntry;
    }
}
