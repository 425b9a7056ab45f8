package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sort order of the events list; sent as order_direction.
 */
public enum OrderDirection {
    @SerializedName("asc")
    ASC,
    @SerializedName("desc")
    DESC;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
