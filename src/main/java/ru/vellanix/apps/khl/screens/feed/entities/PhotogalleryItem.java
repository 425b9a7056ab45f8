/*
 * Display item wrapping one photo gallery under the PHOTOGALLERY type. Lombok throws on a null id
 * or gallery.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import lombok.Data;
import lombok.NonNull;
import ru.vellanix.apps.khl.model.Photogallery;

@Data
public final class PhotogalleryItem extends Item {
    @NonNull private final Photogallery photogallery;

    public PhotogalleryItem(@NonNull String id, long time, @NonNull Photogallery photogallery) {
        super(id, ItemType.PHOTOGALLERY, time);
        this.photogallery = photogallery;
    }
}
