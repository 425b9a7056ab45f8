/*
 * Stage kinds, which Gson maps to and from lowercase names in JSON.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

public enum StageType {
    @SerializedName("regular") REGULAR,
    @SerializedName("playoff") PLAYOFF,
    @SerializedName("playin") PLAYIN
}
