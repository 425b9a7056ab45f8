/*
 * Converts a Tweet model into display-ready strings and a list of media entries for a feed row.
 * The constructor reads the optional meta and user parts. Missing names, URLs and message become
 * null, and missing counts become "0". The HTML body is turned into plain text, and the date is
 * formatted through a per-thread formatter.
 */
package ru.vellanix.apps.khl.screens.feed.entities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;
import ru.vellanix.apps.khl.model.Tweet;
import ru.vellanix.apps.khl.utils.compat.Compat;

@Data
public final class TweetItemData {

    /**
     * Each thread keeps its own SimpleDateFormat because that class holds mutable state. Each get
     * call resets the zone to the current default, so a zone change after creation still applies.
     * The pattern gives the day number and the short month name.
     */
    private final static ThreadLocal<DateFormat> DATE_FORMAT_THREAD_LOCAL = new ThreadLocal<DateFormat>() {

        @Override
        protected DateFormat initialValue() {
            final DateFormat df = new SimpleDateFormat("dd MMM");
            return df;
        }

        @Override
        public DateFormat get() {
            final DateFormat df = super.get();
            df.setTimeZone(TimeZone.getDefault());
            return df;
        }
    };

    private final String userName;

    private final String avatarUrl;

    private final String favoriteCount;

    private final String retweetCount;

    private final String url;

    private final String message;

    private final String date;

    private final List<MediaItem> mediaItems;

    public TweetItemData(Tweet tweet) {
        final Tweet.Meta meta = tweet.getMeta();
        final Tweet.User user = meta == null ? null : meta.getUser();
        this.userName = user == null ? null : user.getName();
        this.avatarUrl = user == null ? null : user.getProfileImageUrl();
        this.favoriteCount = meta == null ? "0" : String.valueOf(meta.getFavoriteCount());
        this.retweetCount = meta == null ? "0" : String.valueOf(meta.getRetweetCount());
        this.url = (meta == null) ? null : meta.getUrl();
        this.message = tweet.getBody() == null ? null : Compat.fromHtml(tweet.getBody()).toString();
        this.date = DATE_FORMAT_THREAD_LOCAL.get().format(tweet.getDate());
        this.mediaItems = createMediaItems(meta != null ? meta.getMedia() : null);
    }

    /**
     * Null or empty input returns the shared empty list. Otherwise there is one MediaItem per raw
     * entry, in the same order, wrapped so callers cannot change it.
     */
    private static List<MediaItem> createMediaItems(Tweet.Media[] rawItems) {
        if(rawItems == null || rawItems.length == 0) {
            return Collections.emptyList();
        }

        final List<MediaItem> items = new ArrayList<>(rawItems.length);
        for(int i = 0; i < rawItems.length; ++i) {
            final Tweet.Media item = rawItems[i];
            items.add(new MediaItem(item.getImageUrl(), item.getMp4Variant()));
        }
        return Collections.unmodifiableList(items);
    }

    /**
     * Equality compares both URLs; videoUrl holds the raw media's mp4 variant.
     */
    @RequiredArgsConstructor
    @EqualsAndHashCode
    public final static class MediaItem {

        public final String imageUrl;

        public final String videoUrl;
    }
}
