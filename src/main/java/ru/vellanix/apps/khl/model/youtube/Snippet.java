/*
 * Immutable text and thumbnail set describing one item in a response.
 */
package ru.vellanix.apps.khl.model.youtube;

import lombok.Value;

@Value
public class Snippet {
    String title;
    String description;
    Thumbnails thumbnails;
}
