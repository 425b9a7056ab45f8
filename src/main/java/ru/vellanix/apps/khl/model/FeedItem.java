package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * One item of the feed. "News" items are plain FeedItems; the other types have their subclasses
 * (GsonFactory picks the class by "type").
 */
@Getter
@Setter
public class FeedItem implements Serializable {

    public enum Type {
        @SerializedName("News")
        NEWS,
        @SerializedName("Event")
        VIDEO,
        @SerializedName("Photogallery")
        PHOTOGALLERY,
        @SerializedName("Tweet")
        TWEET,
        @SerializedName("Vk")
        VK,
        @SerializedName("Instagram")
        INSTAGRAM;

        /**
         * The name the API gives the type, in JSON and in the q[type_in][] parameters.
         */
        @Override
        public String toString() {
            switch (this) {
            case NEWS: return "News";
            case VIDEO: return "Event";
            case PHOTOGALLERY: return "Photogallery";
            case TWEET: return "Tweet";
            case VK: return "Vk";
            default: return "Instagram";
            }
        }
    }

    private int id;
    private Type type;
    private String title;
    private String image;
    /**
     * Seconds since the epoch.
     */
    @Getter(lombok.AccessLevel.NONE)
    private long date;
    private boolean fixed;
    private String outerUrl;
    private String bodyWMedia;
    private int eventId;
    /**
     * When this object was made on the device (not sent by the API).
     */
    private final transient long instantiateTime = System.currentTimeMillis();

    /**
     * In milliseconds: the feed orders items by it together with event times and sends it back as
     * a date bound.
     */
    public long getRawDate() {
        return date * 1000L;
    }

    public Date getDate() {
        return new Date(date * 1000L);
    }
}
