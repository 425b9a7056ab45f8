/*
 * Team summary row tagged MAIN: the founding year, the head coach name and photo, and the first
 * arena's name. TeamItemMapper leaves the coach and arena fields null when that data is missing.
 */
package teamview;

import lombok.Data;

@Data
public final class MainItem extends ListItem {
    private final String teamYear;
    private final String trainerName;
    private final String trainerPhoto;
    private final String mainArenaName;

    public MainItem(String teamYear, String trainerName, String trainerPhoto, String mainArenaName) {
        super(ItemType.MAIN);
        this.teamYear = teamYear;
        this.trainerName = trainerName;
        this.trainerPhoto = trainerPhoto;
        this.mainArenaName = mainArenaName;
    }
}
