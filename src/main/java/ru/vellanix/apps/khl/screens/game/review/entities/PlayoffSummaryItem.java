/*
 * List item of type PLAYOFF_SUMMARY wrapping a PlayoffPairHolder. Lombok null-checks both
 * arguments at construction, and equality compares only the holder.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
@EqualsAndHashCode(callSuper = false)
public final class PlayoffSummaryItem extends Item {

    private final PlayoffPairHolder playoffPairHolder;

    public PlayoffSummaryItem(@NonNull String id, @NonNull PlayoffPairHolder playoffPairHolder) {
        super(id, ItemType.PLAYOFF_SUMMARY);
        this.playoffPairHolder = playoffPairHolder;
    }

}
