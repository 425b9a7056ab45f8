/*
 * Holds one playoff game's score and overtime info from JSON, mapping event_id to eventId.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public final class PlayoffEvent implements Serializable {

    private String score;
    private int visitor;

    @SerializedName("event_id")
    private int eventId;

    private String ots;
}
