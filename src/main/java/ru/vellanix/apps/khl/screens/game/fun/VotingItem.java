/*
 * A VOTING-typed item whose flag decides whether the vote view is bound as enabled.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
final class VotingItem extends FunItem {

    boolean isVotingAllowed;

    public VotingItem(long id, boolean isVotingAllowed) {
        super(id, FunItemType.VOTING);
        this.isVotingAllowed = isVotingAllowed;
    }
}
