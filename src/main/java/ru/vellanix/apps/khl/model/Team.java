/*
 * Team data model read from JSON through Gson, with Lombok generating the builder, accessors,
 * equals and hashCode. Image getters turn stored relative paths into absolute URLs on each call,
 * while array getters replace a null field with AppUtils.arrayOf() and keep that result. News
 * items are filtered out of the feed on first request and cached.
 */
package ru.vellanix.apps.khl.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import ru.vellanix.apps.khl.utils.AppUtils;

@Data
@Builder(toBuilder = true)
@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class Team implements Serializable {

    /**
     * Integer.MIN_VALUE serves as the id of a team that does not exist.
     */
    public static final int NO_TEAM_ID = Integer.MIN_VALUE;

    /**
     * Single shared instance with only the id set, so its other int fields are zero and its
     * references are null.
     */
    public static final Team NO_TEAM = Team.builder().id(NO_TEAM_ID).build();

    private int id;
    private long khlId;
    private String image;
    private String tvImage;
    private String name;
    private String division;
    private String divisionKey;
    private String conference;
    private String location;
    private String gp;
    private String w;
    private String otw;
    private String sow;
    private String sol;
    private String otl;
    private String otlEn;
    private String l;
    private String pts;
    private String ptsPct;
    private String ga;
    private String info;
    private String website;
    private String foundationYear;
    private int winsCount;
    private int pointsCount;
    private int goalsCount;
    private int votes;
    private int shots;
    private int gf;
    private int ppg;
    private int shg;
    private int ppc;
    private int vbr;
    private int pim;
    private int pos;
    private String address;
    private String phone;
    private String mail;
    private String ticketsSite;
    private String aboutTeam;
    /**
     * Only fields marked this way read a JSON key different from their own name.
     */
    @SerializedName("start_fives")
    private Player[] startFives;
    @SerializedName("recent_events")
    private EventHolder[] events;
    private EventHolder[] calendarEvents;
    private Player[] players;
    @SerializedName("feed_items")
    private FeedItem[] feedItems;
    // Lazily filled cache of the news items from feedItems
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private FeedItem[] cachedNewsFeedItems;
    private Conference conferenceKey;
    @Deprecated
    private Arena arena;
    private Arena[] arenas;
    private SocialNetworks socialNetworks;
    private Apps apps;
    private HeadCoach headCoach;
    private String photo;
    private StatItem[] stats;

    private String seasons;

    /**
     * Replaces the Lombok getter, so the field keeps the raw value and the absolute URL is
     * computed on every call.
     */
    public String getImage() {
        return AppUtils.makeAbsoluteUrl(image);
    }

    @Deprecated
    public String getTvImage() {
        return AppUtils.makeAbsoluteUrl(tvImage);
    }

    public String getPhoto() {
        return AppUtils.makeAbsoluteUrl(photo);
    }

    /**
     * A null feed is swapped for AppUtils.arrayOf() and stored, so later calls return that same
     * array.
     */
    public FeedItem[] getFeedItems() {
        if (feedItems == null)
            feedItems = AppUtils.arrayOf();
        return feedItems;
    }

    public FeedItem[] getNewsFeedItems() {
        // Filled once: a feed of NEWS, other, NEWS gives a two-item array in feed order, and an
        // empty feed caches an empty, non-null array, which is never recomputed.
        if (cachedNewsFeedItems == null) {
            final List<FeedItem> list = new ArrayList<>(0);
            for (FeedItem fi : getFeedItems())
                if (fi.getType() == FeedItem.Type.NEWS)
                    list.add(fi);
            cachedNewsFeedItems = list.toArray(new FeedItem[list.size()]);
        }
        return cachedNewsFeedItems;
    }

    public Player[] getPlayers() {
        if (players == null)
            players = AppUtils.arrayOf();
        return players;
    }

    public EventHolder[] getEvents() {
        if (events == null)
            events = AppUtils.arrayOf();
        return events;
    }

    public Player[] getStartFives() {
        if (startFives == null)
            startFives = AppUtils.arrayOf();
        return startFives;
    }

    @Data
    @FieldDefaults(level = AccessLevel.PRIVATE)
    @NoArgsConstructor
    public static class HeadCoach implements Serializable {
        String name;
        String photo;
    }
}
