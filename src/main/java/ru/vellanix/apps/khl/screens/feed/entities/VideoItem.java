/*
 * Feed entry that wraps a Video and registers it with Item under type code 8; Lombok checks reject
 * a null id or video.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Video;

@Data
@EqualsAndHashCode(callSuper = false)
public final class VideoItem extends Item {

    @NonNull
    private final Video video;

    public VideoItem(@NonNull String id, long time, @NonNull Video video) {
        super(id, 8, time);
        this.video = video;
    }
}
