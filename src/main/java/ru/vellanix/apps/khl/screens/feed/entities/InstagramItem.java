/*
 * Display item wrapping one Instagram post under the INSTAGRAM type. Lombok throws
 * NullPointerException for a null id or post.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Instagram;

@Data
public final class InstagramItem extends Item {
    @NonNull private final Instagram instagram;

    public InstagramItem(@NonNull String id, long time, @NonNull Instagram instagram) {
        super(id, ItemType.INSTAGRAM, time);
        this.instagram = instagram;
    }
}
