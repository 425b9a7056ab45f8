/*
 * One item of a game's text broadcast: its kind, game time, text and optional media such as a
 * picture, an HLS stream, audio tracks or a video moment.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * One entry of a game's text broadcast (text_events).
 */
@Data
public final class TranslationEntry implements Serializable {

    public enum Type {
        @SerializedName("state")
        STATE,
        @SerializedName("goal")
        GOAL,
        @SerializedName("violation")
        VIOLATION,
        @SerializedName("comment")
        COMMENT
    }

    private long id;
    private int eventId;
    private Type type;
    /**
     * Boxed so an entry without a period reads as null rather than 0.
     */
    private Integer period;
    private String timeS;
    private String simpleText;
    private String htmlText;
    private String imageUrl;
    private String m3u8Url;
    private AudioTrack[] audioTracks;
    private int quoteId;
    private String quoteName;
    private String feedUrl;
    private String matchId;
    private String yandexId;
    private boolean yandexRights;
    private boolean free;
    private String balancerType;
    private String eventOrQuoteTypeName;
    /**
     * Boxed, so it is null when the entry carries no stage id.
     */
    private Long outerStageId;
    private String stageName;
}
