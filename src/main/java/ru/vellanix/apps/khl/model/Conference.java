package ru.vellanix.apps.khl.model;

import annotations.JsonKey;

/**
 * Each constant carries its lowercase JSON key; keep it when renaming.
 */
public enum Conference {
    @JsonKey("west")
    WEST,
    @JsonKey("east")
    EAST,
}
