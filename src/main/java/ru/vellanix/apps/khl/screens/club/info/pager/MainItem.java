/*
 * Immutable value holding the team year, the trainer's name and photo and the main arena name,
 * tagged with ItemType.MAIN through the Item constructor; Lombok @Data generates getters, equals,
 * hashCode and toString.
 */
package ru.vellanix.apps.khl.screens.club.info.pager;

import lombok.Data;

@Data
public final class MainItem extends Item {

    private final String teamYear;
    private final String trainerName;
    private final String trainerPhoto;
    private final String mainArenaName;

    public MainItem(String teamYear,
                    String trainerName,
                    String trainerPhoto,
                    String mainArenaName) {

        super(ItemType.MAIN);
        this.teamYear = teamYear;
        this.trainerName = trainerName;
        this.trainerPhoto = trainerPhoto;
        this.mainArenaName = mainArenaName;
    }
}
