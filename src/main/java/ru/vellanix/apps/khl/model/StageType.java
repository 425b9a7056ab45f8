package ru.vellanix.apps.khl.model;

import A4.JsonName;

/**
 * Same three constants and JSON names as Tournament.Type.
 */
public enum StageType {
    @JsonName("regular") REGULAR,
    @JsonName("playoff") PLAYOFF,
    @JsonName("playin") PLAYIN
}
