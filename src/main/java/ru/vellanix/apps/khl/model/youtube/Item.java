/*
 * Immutable entry of a response's items list: an id plus its snippet.
 */
package ru.vellanix.apps.khl.model.youtube;

import lombok.Value;

@Value
public class Item {
    String id;
    Snippet snippet;
}
