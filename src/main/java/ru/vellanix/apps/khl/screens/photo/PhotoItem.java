/*
 * Serializable id and url of one photo; the id is what the photo screen matches against the
 * selected id.
 */
package ru.vellanix.apps.khl.screens.photo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public final class PhotoItem implements Serializable {

    final String id;
    final String url;

    public PhotoItem(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
