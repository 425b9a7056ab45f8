/*
 * Immutable header entry with a non-null id and title and a collapsed flag.
 */
package items;

import androidx.annotation.NonNull;

import lombok.Builder;
import lombok.Data;

@Data
public final class TeamsHeaderItem extends ListItem {

    private final String title;
    private final boolean isCollapsed;

    /**
     * toBuilder reads id through getId(), so toBuilder().isCollapsed(!flag).build() makes a copy
     * with the same id and title and only the flag changed.
     */
    @Builder(toBuilder = true)
    public TeamsHeaderItem(
            @Builder.ObtainVia(method = "getId") @NonNull String id,
            @NonNull String title,
            boolean isCollapsed) {
        super(id, 3);
        this.title = title;
        this.isCollapsed = isCollapsed;
    }

}
