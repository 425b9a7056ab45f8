/*
 * Two conference values, read by Gson from the JSON strings "west" and "east".
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

public enum Conference {
    @SerializedName("west")
    WEST,
    @SerializedName("east")
    EAST,
}
