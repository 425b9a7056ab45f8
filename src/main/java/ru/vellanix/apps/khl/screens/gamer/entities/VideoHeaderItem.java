/*
 * Row holding the title text shown above the video rows.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public final class VideoHeaderItem extends Item {

    @Getter
    private final String title;

    public VideoHeaderItem(String id, String title) {
        super(id, ItemType.VIDEOS_HEADER);

        this.title = title;
    }
}
