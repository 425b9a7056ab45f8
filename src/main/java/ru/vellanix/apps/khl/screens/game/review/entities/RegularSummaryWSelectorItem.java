/*
 * Immutable review entry pairing a standings table with a selector: one highlighted team id, the
 * selector's option titles and the chosen index, tagged REGULAR_SUMMARY_WITH_SELECTOR.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import java.util.List;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Team;

@Data
public final class RegularSummaryWSelectorItem extends Item {

    private final int titleResId;
    @NonNull
    private final List<Team> table;
    private final int targetTeamId;
    /**
     * Not null-checked and kept as the same array reference; Lombok's generated equals and
     * hashCode compare it by content.
     */
    private final String[] selectorItemsTitles;
    /**
     * Stored without a range check against selectorItemsTitles.
     */
    private final int selectorIndex;

    public RegularSummaryWSelectorItem(@NonNull String id,
                                       int titleResId,
                                       @NonNull List<Team> table,
                                       int targetTeamId,
                                       String[] selectorItemsTitles,
                                       int selectorIndex) {
        super(id, ItemType.REGULAR_SUMMARY_WITH_SELECTOR);
        this.titleResId = titleResId;
        this.table = table;
        this.targetTeamId = targetTeamId;
        this.selectorItemsTitles = selectorItemsTitles;
        this.selectorIndex = selectorIndex;
    }
}
