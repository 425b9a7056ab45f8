/*
 * Enumerates six video formats, among them MP4, HLS, DASH and YOUTUBE.
 */
package ru.vellanix.apps.khl.player.model.entities;

public enum VideoType {
    MP4,
    HLS,
    WV_CLASSIC,
    WV_MODULAR,
    DASH,
    YOUTUBE
}
