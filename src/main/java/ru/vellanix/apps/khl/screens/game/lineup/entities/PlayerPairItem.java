/*
 * Immutable item wrapping one PlayerPair, tagged PLAYER_PAIR; equality calls the pair's own equals
 * and ignores the id.
 */
package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
public final class PlayerPairItem extends Item {

    private final PlayerPair playerPair;

    public PlayerPairItem(final long id, final PlayerPair playerPair) {
        super(id, ItemType.PLAYER_PAIR);
        this.playerPair = playerPair;
    }
}
