/*
 * Immutable top-level response body holding the array of returned items.
 */
package ru.vellanix.apps.khl.model.youtube;

import lombok.Value;

@Value
public class YoutubeResponse {

    Item[] items;
}
