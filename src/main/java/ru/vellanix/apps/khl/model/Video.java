/*
 * A video feed item with its stream URLs, rights and free-access flags, stage data and audio
 * tracks.
 */
package ru.vellanix.apps.khl.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A video in the feed (an "Event" item).
 */
@Getter
@Setter
public class Video extends FeedItem {
    private String name;
    private String m3u8Url;
    private String feedUrl;
    private String matchId;
    private String yandexId;
    private boolean yandexRights;
    private boolean free;
    private String balancerType;
    private String eventOrQuoteTypeName;
    private Long outerStageId;
    private String stageName;
    private AudioTrack[] audioTracks;

    /**
     * Returns the stream URL under an M3U8 spelling, next to the getter Lombok generates for the
     * field.
     */
    public String getM3U8Url() {
        return m3u8Url;
    }
}
