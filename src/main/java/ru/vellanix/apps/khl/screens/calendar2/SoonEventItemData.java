/*
 * Immutable display data for one upcoming event card, built through a Lombok builder. Equality
 * ignores both logo URLs, so items that differ only in logos compare equal.
 */
package ru.vellanix.apps.khl.screens.calendar2;

import lombok.Builder;
import lombok.EqualsAndHashCode;

@Builder(builderClassName = "Builder")
@EqualsAndHashCode
public final class SoonEventItemData extends ItemData {

    public final String firstTeamTitle;
    @EqualsAndHashCode.Exclude
    public final String firstTeamLogoUrl;
    public final String secondTeamTitle;
    @EqualsAndHashCode.Exclude
    public final String secondTeamLogoUrl;
    public final String date;
    public final boolean hasSubscriptions;
    public final boolean today;
    public final String seriesScore;
}
