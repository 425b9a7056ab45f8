/*
 * Bundles what a video player screen needs to open one stream into an immutable Parcelable value:
 * id, title, stream and preview URLs, format, live window, audio tracks and safe live shift. Each
 * static from* factory maps one model type onto the nested Builder. The Builder collects fields
 * and passes them all to the protected constructor in build(). Instances cross Android components
 * through writeToParcel and the Parcel constructor, which must read fields in exactly the order
 * they are written. Any value a factory does not set keeps its Java default: 0 for longs, null for
 * references.
 */
package ru.vellanix.apps.khl.screens.player2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.model.AudioTrack;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.TranslationEntry;
import ru.vellanix.apps.khl.model.Video;
import ru.vellanix.apps.khl.model.youtube.Item;
import ru.vellanix.apps.khl.model.youtube.Snippet;
import ru.vellanix.apps.khl.model.youtube.Thumbnail;
import ru.vellanix.apps.khl.storage.CommonDataStorage;

import player.VideoType;

import media.MediaContent.MediaItem;

public final class VideoPlayerParameters extends ArgumentsUtils implements Parcelable {

    /**
     * Identifier of the source item; stays 0 for translation entries, YouTube items and media
     * items, whose factories set no id.
     */
    private final long id;

    private final String title;

    private final String videoUrl;

    private final String imageUrl;

    /**
     * Stream format picked by the factory: HLS for app content, YOUTUBE for YouTube items, MP4 for
     * media items; null only if a Builder caller never sets it.
     */
    private final VideoType videoType;

    /**
     * Live window bounds in milliseconds; among the factories only fromEvent sets them, and only
     * for some states, so they are otherwise 0.
     */
    private final long liveStartTimeMillis;

    private final long liveFinishTimeMillis;

    private final long targetTimeMs;

    /**
     * Alternative audio tracks; null for YouTube and media items, whose factories never set them.
     */
    private final AudioTrack[] audioTracks;

    /**
     * Safe live shift read in seconds from cached common data and converted to milliseconds, e.g.
     * 30 becomes 30000; 0 for YouTube and media items.
     */
    private final long safeLiveShiftMs;


    /**
     * The Builder constructor is package-private, so code outside this package gets a Builder only
     * through this method.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Throws NullPointerException for a null event before it reads any cached common data.
     */
    public static VideoPlayerParameters fromEvent(Event event) {
        if (event == null) {
            throw new NullPointerException("event is marked non-null but is null");
        } else {
            final Builder builder = builder()
                    .setId(event.getId())
                    .setVideoType(VideoType.HLS)
                    .setTitle(event.getName())
                    .setVideoUrl(event.getM3u8Url())
                    .setImageUrl(event.getBigImageUrl())
                    .setAudioTracks(event.getAudioTracks())
                    .setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()));
            // Only IN_PROGRESS and SOON events get a live window from their start and end times;
            // every other state leaves both bounds at 0.
            final Event.State state = event.getGameStateKey();
            if (state == Event.State.IN_PROGRESS || state == Event.State.SOON) {
                builder.setLiveStartTimeMillis(event.getEventStartAt())
                        .setLiveFinishTimeMillis(event.getEndAt());
            }
            return builder.build();
        }
    }

    /**
     * Same HLS mapping as fromEvent, using the quote's title and image, but with no live window,
     * so both bounds stay 0.
     */
    public static VideoPlayerParameters fromQuote(Quote quote) {
        if (quote == null) {
            throw new NullPointerException("quote is marked non-null but is null");
        } else {
            return builder()
                    .setId(quote.getId())
                    .setVideoType(VideoType.HLS)
                    .setTitle(quote.getTitle())
                    .setVideoUrl(quote.getM3u8Url())
                    .setImageUrl(quote.getImage())
                    .setAudioTracks(quote.getAudioTracks())
                    .setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
                    .build();
        }
    }

    /**
     * Uses the entry's simple text as the title; no id is set, so the id stays 0.
     */
    public static VideoPlayerParameters fromTranslationEntry(TranslationEntry entry) {
        if (entry == null) {
            throw new NullPointerException("entry is marked non-null but is null");
        } else {
            return builder()
                    .setVideoType(VideoType.HLS)
                    .setTitle(entry.getSimpleText())
                    .setImageUrl(entry.getImageUrl())
                    .setVideoUrl(entry.getM3u8Url())
                    .setAudioTracks(entry.getAudioTracks())
                    .setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
                    .build();
        }
    }

    /**
     * Maps a video like fromQuote, taking the video's name as the title, with no live window.
     */
    public static VideoPlayerParameters fromVideo(Video video) {
        if (video == null) {
            throw new NullPointerException("video is marked non-null but is null");
        } else {
            return builder()
                    .setId(video.getId())
                    .setVideoType(VideoType.HLS)
                    .setTitle(video.getName())
                    .setVideoUrl(video.getM3U8Url())
                    .setImageUrl(video.getImage())
                    .setAudioTracks(video.getAudioTracks())
                    .setSafeLiveShiftMs(TimeUnit.SECONDS.toMillis(CommonDataStorage.getCachedCommonData().getSafeLiveShift()))
                    .build();
        }
    }

    /**
     * The video URL is the YouTube watch-page prefix followed by the item's id; no audio tracks or
     * live shift are set.
     */
    public static VideoPlayerParameters fromYoutubeItem(Item youTubeVideo) {
        if (youTubeVideo == null) {
            throw new NullPointerException("youTubeVideo is marked non-null but is null");
        } else {
            // A null snippet or thumbnails object throws NullPointerException here; only a missing
            // biggest thumbnail is tolerated, which leaves imageUrl null.
            final Snippet snippet = youTubeVideo.getSnippet();
            final Thumbnail t = snippet.getThumbnails().getBiggestThumbnail();
            return builder()
                    .setVideoType(VideoType.YOUTUBE)
                    .setTitle(snippet.getTitle())
                    .setImageUrl(t == null ? null : t.getUrl())
                    .setVideoUrl("https://www.youtube.com/watch?v=" + youTubeVideo.getId())
                    .build();
        }
    }

    /**
     * Reads the item's public videoUrl and imageUrl fields; title, id, tracks and live shift keep
     * their defaults.
     */
    public static VideoPlayerParameters fromMediaItem(MediaItem mediaItem) {
        if (mediaItem == null) {
            throw new NullPointerException("mediaItem is marked non-null but is null");
        } else {
            return builder()
                    .setVideoType(VideoType.MP4)
                    .setVideoUrl(mediaItem.videoUrl)
                    .setImageUrl(mediaItem.imageUrl)
                    .build();
        }
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are visible
     * through this instance.
     */
    public AudioTrack[] getAudioTracks() {
        return this.audioTracks;
    }

    public long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public long getSafeLiveShiftMs() {
        return this.safeLiveShiftMs;
    }

    public String getTitle() {
        return this.title;
    }

    public VideoType getVideoType() {
        return this.videoType;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Protected, so instances come from Builder.build, the Parcel constructor or a subclass.
     */
    protected VideoPlayerParameters(long id, String title, String videoUrl, String imageUrl, VideoType videoType, long liveStartTimeMillis, long liveFinishTimeMillis, long targetTimeMs, AudioTrack[] audioTracks, long safeLiveShiftMs) {
        this.id = id;
        this.title = title;
        this.videoUrl = videoUrl;
        this.imageUrl = imageUrl;
        this.videoType = videoType;
        this.liveStartTimeMillis = liveStartTimeMillis;
        this.liveFinishTimeMillis = liveFinishTimeMillis;
        this.targetTimeMs = targetTimeMs;
        this.audioTracks = audioTracks;
        this.safeLiveShiftMs = safeLiveShiftMs;
    }

    // region Parcelable

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Write order is a contract with the Parcel constructor: adding, removing or reordering a
     * write on one side alone misreads every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.videoUrl);
        dest.writeString(this.imageUrl);
        // -1 stands for a missing video type
        dest.writeInt(this.videoType == null ? -1 : this.videoType.ordinal());
        dest.writeLong(this.liveStartTimeMillis);
        dest.writeLong(this.liveFinishTimeMillis);
        dest.writeLong(this.targetTimeMs);
        // A null array is written in a form that createTypedArray reads back as null, so a missing
        // track list round-trips.
        dest.writeTypedArray(this.audioTracks, flags);
        dest.writeLong(this.safeLiveShiftMs);
    }

    protected VideoPlayerParameters(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.videoUrl = in.readString();
        this.imageUrl = in.readString();
        int tmpVideoType = in.readInt();
        // Reverses the encoding above: -1 becomes null, and any other value indexes
        // VideoType.values(), e.g. 0 gives the first declared constant.
        this.videoType = tmpVideoType == -1 ? null : VideoType.values()[tmpVideoType];
        this.liveStartTimeMillis = in.readLong();
        this.liveFinishTimeMillis = in.readLong();
        this.targetTimeMs = in.readLong();
        // AudioTrack.CREATOR must rebuild each element exactly as writeTypedArray stored it.
        this.audioTracks = in.createTypedArray(AudioTrack.CREATOR);
        this.safeLiveShiftMs = in.readLong();
    }

    /**
     * Android finds this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<VideoPlayerParameters> CREATOR = new Creator<VideoPlayerParameters>() {
        @Override
        public VideoPlayerParameters createFromParcel(Parcel source) {
            return new VideoPlayerParameters(source);
        }

        @Override
        public VideoPlayerParameters[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new VideoPlayerParameters[size];
        }
    };

    // endregion

    @SuppressWarnings("WeakerAccess")
    public static class Builder {

        private long id;

        private String title;

        private String videoUrl;

        private String imageUrl;

        private VideoType videoType;

        private long liveStartTimeMillis;

        private long liveFinishTimeMillis;

        private long targetTimeMs;

        private AudioTrack[] audioTracks;

        private long safeLiveShiftMs;

        /**
         * Package-private; the outer class's static builder() is the entry point for other
         * packages.
         */
        Builder() {
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setVideoType(VideoType videoType) {
            this.videoType = videoType;
            return this;
        }

        public Builder setLiveStartTimeMillis(long liveStartTimeMillis) {
            this.liveStartTimeMillis = liveStartTimeMillis;
            return this;
        }

        public Builder setLiveFinishTimeMillis(long liveFinishTimeMillis) {
            this.liveFinishTimeMillis = liveFinishTimeMillis;
            return this;
        }

        /**
         * Stores the array reference as given; build passes that same array to the result.
         */
        public Builder setAudioTracks(AudioTrack[] audioTracks) {
            this.audioTracks = audioTracks;
            return this;
        }

        public Builder setSafeLiveShiftMs(long safeLiveShiftMs) {
            this.safeLiveShiftMs = safeLiveShiftMs;
            return this;
        }

        /**
         * Can be called repeatedly: each call creates a new instance from the current values, and
         * later setter calls do not change earlier results, except through the shared audioTracks
         * array.
         */
        public VideoPlayerParameters build() {
            return new VideoPlayerParameters(id, title, videoUrl, imageUrl, videoType, liveStartTimeMillis, liveFinishTimeMillis, targetTimeMs, audioTracks, safeLiveShiftMs);
        }

        @Override
        public String toString() {
            // Arrays.deepToString prints the audio tracks element by element rather than as an
            // array identity, and prints null when no tracks were set.
            return "VideoPlayerParameters.Builder(id=" + this.id + ", title=" + this.title + ", videoUrl=" + this.videoUrl + ", imageUrl=" + this.imageUrl + ", videoType=" + this.videoType + ", liveStartTimeMillis=" + this.liveStartTimeMillis + ", liveFinishTimeMillis=" + this.liveFinishTimeMillis + ", targetTimeMs=" + this.targetTimeMs + ", audioTracks=" + Arrays.deepToString(this.audioTracks) + ", safeLiveShiftMs=" + this.safeLiveShiftMs + ")";
        }
    }

}
