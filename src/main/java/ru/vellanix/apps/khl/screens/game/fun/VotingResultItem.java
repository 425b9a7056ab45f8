/*
 * The result of a vote: counts for each team and which side, if any, the user chose. Equality
 * covers only these three fields, not the id.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = false)
final class VotingResultItem extends FunItem {

    enum Vote {NONE, TEAM_A, TEAM_B}

    int votesForTeamA;
    int votesForTeabB;
    Vote userVote;

    public VotingResultItem(long id, int votesForTeamA, int votesForTeabB, Vote userVote) {
        super(id, FunItemType.VOTING_RESULT);
        this.votesForTeamA = votesForTeamA;
        this.votesForTeabB = votesForTeabB;
        this.userVote = userVote;
    }
}
