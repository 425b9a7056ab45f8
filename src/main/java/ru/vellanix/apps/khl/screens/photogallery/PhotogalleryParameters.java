/*
 * Wraps one Photogallery as arguments for the gallery screen. Lombok's @Data generates equals,
 * hashCode and toString from that single field.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import lombok.Data;
import ru.vellanix.apps.khl.model.Photogallery;
import arguments.ArgumentsUtils;

@Data
public class PhotogalleryParameters extends ArgumentsUtils {

    private static final long serialVersionUID = 3026966035633982761L;

    private final Photogallery photogallery;

    public PhotogalleryParameters(Photogallery photogallery){
        this.photogallery = photogallery;
    }

    public Photogallery getPhotogallery() {
        return photogallery;
    }
}
