package ru.vellanix.apps.khl.model;

import java.io.Serializable;

import lombok.Data;

/**
 * A goal of a game: its time, author, assistants and the video moment of it.
 */
@Data
public final class EventAction implements Serializable {
    private long time;
    private String statusAbbr;
    private String score;
    private Player author;
    private Player[] assistants;
    private Quote quote;
}
