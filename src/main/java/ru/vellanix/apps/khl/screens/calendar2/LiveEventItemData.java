/*
 * Immutable row data for a live game, built through a Lombok builder with set-prefixed setters;
 * equality ignores both logo URLs and inherited ItemData state.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import lombok.Builder;
import lombok.EqualsAndHashCode;

@Builder(builderClassName = "Builder", setterPrefix = "set")
@EqualsAndHashCode(callSuper = false)
public final class LiveEventItemData extends ItemData {

    public final String firstTeamTitle;
    @EqualsAndHashCode.Exclude
    public final String firstTeamLogoUrl;
    public final String secondTeamTitle;
    @EqualsAndHashCode.Exclude
    public final String secondTeamLogoUrl;
    public final String score;
    public final String firstPeriodScore;
    public final String secondPeriodScore;
    public final String thirdPeriodScore;
    public final String overPeriodScore;
    public final String bullittScore;
    public final String seriesScore;
    public final boolean hasSubscriptions;
    public final boolean playoff;
    /**
     * Ranges from -1 to 4 as set by createLiveEventItem: the labelled period slot, or -1 when none
     * is labelled.
     */
    public final int activePeriod;

}
