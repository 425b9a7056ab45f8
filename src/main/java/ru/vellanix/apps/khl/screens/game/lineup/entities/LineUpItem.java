/*
 * Immutable item placing two teams' players side by side, left and right, with one goalkeeper, two
 * defenders and three forwards per side, plus each team's logo string, tagged LINE_UPS. Values
 * enter only through the positional constructor and leave through Lombok getters.
 */
package ru.vellanix.apps.khl.screens.game.lineup.entities;

import lombok.EqualsAndHashCode;
import lombok.Value;

/**
 * The generated equals and hashCode cover the twelve players and two logos but skip the id held by
 * the superclass, since callSuper is false.
 */
@Value
@EqualsAndHashCode(callSuper = false)
public final class LineUpItem extends Item {

    private final MatchPlayer leftGoalkeeper;
    private final MatchPlayer leftTopDefender;
    private final MatchPlayer leftBottomDefender;
    private final MatchPlayer leftTopForward;
    private final MatchPlayer leftBottomForward;
    private final MatchPlayer leftCenterForward;

    private final MatchPlayer rightGoalkeeper;
    private final MatchPlayer rightTopDefender;
    private final MatchPlayer rightBottomDefender;
    private final MatchPlayer rightTopForward;
    private final MatchPlayer rightBottomForward;
    private final MatchPlayer rightCenterForward;

    private final String leftTeamLogo;
    private final String rightTeamLogo;

    /**
     * All twelve player arguments share the type MatchPlayer, so swapping two of them still
     * compiles. Pass the left side's goalkeeper, top and bottom defender, then top, bottom and
     * center forward, then the same six for the right side, then the two logos.
     */
    public LineUpItem(final long id,
                      final MatchPlayer leftGoalkeeper, final MatchPlayer leftTopDefender,
                      final MatchPlayer leftBottomDefender, final MatchPlayer leftTopForward,
                      final MatchPlayer leftBottomForward, final MatchPlayer leftCenterForward,
                      final MatchPlayer rightGoalkeeper, final MatchPlayer rightTopDefender,
                      final MatchPlayer rightBottomDefender, final MatchPlayer rightTopForward,
                      final MatchPlayer rightBottomForward, final MatchPlayer rightCenterForward,
                      final String leftTeamLogo, final String rightTeamLogo) {
        super(id, ItemType.LINE_UPS);
        this.leftGoalkeeper = leftGoalkeeper;
        this.leftTopDefender = leftTopDefender;
        this.leftBottomDefender = leftBottomDefender;
        this.leftTopForward = leftTopForward;
        this.leftBottomForward = leftBottomForward;
        this.leftCenterForward = leftCenterForward;
        this.rightGoalkeeper = rightGoalkeeper;
        this.rightTopDefender = rightTopDefender;
        this.rightBottomDefender = rightBottomDefender;
        this.rightTopForward = rightTopForward;
        this.rightBottomForward = rightBottomForward;
        this.rightCenterForward = rightCenterForward;
        this.leftTeamLogo = leftTeamLogo;
        this.rightTeamLogo = rightTeamLogo;
    }

}
