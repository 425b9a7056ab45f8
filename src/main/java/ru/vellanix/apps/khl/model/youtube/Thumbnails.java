/*
 * Immutable set of sized thumbnails; Gson maps the JSON key "default" to defaultThumbnail since
 * default is a Java keyword.
 */
package ru.vellanix.apps.khl.model.youtube;

import com.google.gson.annotations.SerializedName;

import lombok.NonNull;
import lombok.Value;

@Value
public class Thumbnails {

    @SerializedName("default")
    Thumbnail defaultThumbnail;
    Thumbnail medium;
    Thumbnail high;

    @NonNull
    public Thumbnail getBiggestThumbnail() {
        // high or medium is taken only over a missing or narrower default thumbnail
        Thumbnail max = defaultThumbnail;
        // High returns at once when it is wider than default or default is absent, without being
        // compared against medium.
        if (high != null && (max == null || max.getWidth() < high.getWidth())) {
            return high;
        }

        if (medium != null && (max == null || max.getWidth() < medium.getWidth())) {
            max = medium;
        }
        return max;
    }
}
