/*
 * REGULAR_SUMMARY feed item holding a title resource id, a raw table list and two team ids; only
 * id and table are null-checked.
 */
package app.feed.items;

import java.util.List;

import lombok.Data;
import lombok.NonNull;

@Data
public final class RegularSummaryItem extends ListItem {

    private final int titleResId;
    private final List table;
    /**
     * Plain ints with no range check, so the constructor accepts any values, including zero or two
     * equal ids.
     */
    private final int targetTeam1Id;
    private final int targetTeam2Id;

    public RegularSummaryItem(@NonNull final String id, final int titleResId, @NonNull final List table, final int targetTeam1Id, final int targetTeam2Id) {
        super(id, ItemType.REGULAR_SUMMARY);

        this.titleResId = titleResId;
        this.table = table;
        this.targetTeam1Id = targetTeam1Id;
        this.targetTeam2Id = targetTeam2Id;
    }
}
