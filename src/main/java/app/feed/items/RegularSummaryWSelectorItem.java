/*
 * Like RegularSummaryItem but with one target team plus selector titles and a chosen index, tagged
 * REGULAR_SUMMARY_WITH_SELECTOR.
 */
package app.feed.items;

import java.util.List;

import lombok.Data;
import lombok.NonNull;

@Data
public final class RegularSummaryWSelectorItem extends ListItem {

    private final int titleResId;
    private final List table;
    private final int targetTeamId;
    private final String[] selectorItemsTitles;
    /**
     * Not checked against selectorItemsTitles: the array may be null and the index may fall
     * outside its bounds.
     */
    private final int selectorIndex;

    public RegularSummaryWSelectorItem(@NonNull final String id, final int titleResId, @NonNull final List table, final int targetTeamId, final String[] selectorItemsTitles, final int selectorIndex) {
        super(id, ItemType.REGULAR_SUMMARY_WITH_SELECTOR);

        this.titleResId = titleResId;
        this.table = table;
        this.targetTeamId = targetTeamId;
        this.selectorItemsTitles = selectorItemsTitles;
        this.selectorIndex = selectorIndex;
    }
}
