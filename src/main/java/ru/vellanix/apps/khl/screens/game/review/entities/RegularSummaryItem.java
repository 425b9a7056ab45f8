/*
 * Immutable review entry holding a standings table and two team ids to highlight in it, tagged
 * REGULAR_SUMMARY through the Item constructor.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import java.util.List;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Team;

@Data
public final class RegularSummaryItem extends Item {

    private final int titleResId;
    @NonNull
    private final List<Team> table;
    private final int targetTeam1Id;
    private final int targetTeam2Id;

    /**
     * Lombok null-checks id and table, so passing null throws NullPointerException; the two team
     * ids are stored unchecked.
     */
    public RegularSummaryItem(@NonNull String id,
                              int titleResId,
                              @NonNull List<Team> table,
                              int targetTeam1Id,
                              int targetTeam2Id) {
        super(id, ItemType.REGULAR_SUMMARY);
        this.titleResId = titleResId;
        this.table = table;
        this.targetTeam1Id = targetTeam1Id;
        this.targetTeam2Id = targetTeam2Id;
    }
}
