/*
 * A list row holding one TeamDto under the TEAM type. Lombok generates its getter and an equality
 * check that also compares the ListItem fields.
 */
package ru.vellanix.apps.khl.screens.teamselector;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
final class TeamItem extends ListItem {
    private final TeamDto teamDto;

    public TeamItem(String id, TeamDto teamDto) {
        super(id, ItemType.TEAM);
        this.teamDto = teamDto;
    }
}
