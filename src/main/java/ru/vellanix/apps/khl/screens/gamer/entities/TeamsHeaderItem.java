/*
 * Header row above the team rows, with a title and a collapsed flag. toBuilder reads the inherited
 * id field, so a copy with a changed flag keeps the same id and is matched as the same row when
 * diffed.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public final class TeamsHeaderItem extends Item {

    @Getter
    private final String title;

    @Getter
    private final boolean isCollapsed;

    @Builder(toBuilder = true)
    public TeamsHeaderItem(@Builder.ObtainVia(field = "id") String id, String title, boolean isCollapsed) {
        super(id, ItemType.TEAMS_HEADER);

        this.title = title;
        this.isCollapsed = isCollapsed;
    }
}
