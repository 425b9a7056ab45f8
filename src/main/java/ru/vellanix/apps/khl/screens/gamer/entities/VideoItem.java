/*
 * One video row holding a Quote and a videoId; the videoId, not the row id, is what the adapter
 * sends to the video click listener.
 */
package ru.vellanix.apps.khl.screens.gamer.entities;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import ru.vellanix.apps.khl.model.Quote;

@EqualsAndHashCode
@ToString
public final class VideoItem extends Item {

    @Getter
    private final int videoId;

    @Getter
    private final Quote quote;

    public VideoItem(String id, int videoId, Quote quote) {
        super(id, ItemType.VIDEOS_ITEM);

        this.videoId = videoId;
        this.quote = quote;
    }
}
