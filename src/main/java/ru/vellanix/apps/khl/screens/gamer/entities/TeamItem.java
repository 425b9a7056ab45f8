/*
 * One team row with name, logo, location and seasons text. Its teamId is separate from the row's
 * string id and is what the adapter passes to the team click listener.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class TeamItem extends Item {

    @Getter
    private final int teamId;

    @Getter
    private final String name;

    @Getter
    private final String logo;

    @Getter
    private final String location;

    @Getter
    private final String seasons;

    public TeamItem(String id, int teamId, String name, String logo, String location, String seasons) {
        super(id, ItemType.TEAM_ITEM);

        this.teamId = teamId;
        this.name = name;
        this.logo = logo;
        this.location = location;
        this.seasons = seasons;
    }
}
