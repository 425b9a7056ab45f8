/*
 * A gallery feed item whose photos can be counted and fetched by position.
 */
package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A photo gallery in the feed.
 */
@Getter
@Setter
public class Photogallery extends FeedItem {

    private Photo[] photos;

    /**
     * Zero when the API sent no photos array.
     */
    public int size() {
        return photos == null ? 0 : photos.length;
    }

    /**
     * Unchecked: throws when the photos array is missing or the index lies outside 0 to size() -
     * 1.
     */
    public Photo get(int index) {
        return photos[index];
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Photo implements Serializable {
        private int id;
        private String src;
        private String title;
    }
}
