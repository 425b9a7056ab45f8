package ru.vellanix.apps.khl.model.youtube;

import lombok.Value;

/**
 * One thumbnail of a YouTube video: its URL and size.
 */
@Value
public class Thumbnail {
    String url;
    int width;
    int height;
}
