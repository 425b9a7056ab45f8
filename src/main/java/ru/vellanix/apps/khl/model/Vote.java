package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * Fans' vote for the winner of a game: both teams with their vote counts, and this device's choice.
 */
@Data
public final class Vote implements Serializable {

    public enum Side {
        @SerializedName("a")
        A,
        @SerializedName("b")
        B,
        NULL
    }

    private Team teamA;
    private Team teamB;
    private boolean canVote;
    private Side votedFor = Side.NULL;

    public Side getVotedFor() {
        return votedFor == null ? Side.NULL : votedFor;
    }
}
