/*
 * Immutable list entry describing a team by a numeric teamId plus name, logo, location and seasons
 * strings.
 */
package items;

import lombok.Data;

@Data
public final class TeamItem extends ListItem {

    private final int teamId;
    private final String name;
    private final String logo;
    private final String location;
    private final String seasons;

    public TeamItem(
            String id,
            int teamId,
            String name,
            String logo,
            String location,
            String seasons) {
        // The String id sent to ListItem is separate from teamId; the second argument 4 is fixed
        // for this type.
        super(id, 4);
        this.teamId = teamId;
        this.name = name;
        this.logo = logo;
        this.location = location;
        this.seasons = seasons;
    }

}
