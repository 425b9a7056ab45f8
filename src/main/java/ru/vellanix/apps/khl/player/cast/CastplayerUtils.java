/*
 * Converts between the app's Video entities and Cast MediaInfo, and maps receiver status onto
 * Castplayer's playback states. buildMediaInfo tags every MediaInfo's customData with an
 * application marker. getVideoFromMediaInfo returns a Video only when that marker is present,
 * which lets Castplayer tell its own media apart from media loaded by other senders. Only static
 * methods are used; the constructor throws.
 */
package ru.vellanix.apps.khl.player.cast;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.vellanix.apps.khl.player.model.entities.DashVideo;
import ru.vellanix.apps.khl.player.model.entities.HlsVideo;
import ru.vellanix.apps.khl.player.model.entities.Mp4Video;
import ru.vellanix.apps.khl.player.model.entities.Video;
import ru.vellanix.apps.khl.utils.Impossibru;
import ru.vellanix.apps.khl.utils.Utils;

import static ru.vellanix.apps.khl.player.cast.Castplayer.PLAYBACK_STATE_BUFFERING;
import static ru.vellanix.apps.khl.player.cast.Castplayer.PLAYBACK_STATE_ENDED;
import static ru.vellanix.apps.khl.player.cast.Castplayer.PLAYBACK_STATE_ERROR;
import static ru.vellanix.apps.khl.player.cast.Castplayer.PLAYBACK_STATE_IDLE;
import static ru.vellanix.apps.khl.player.cast.Castplayer.PLAYBACK_STATE_PAUSED;
import static ru.vellanix.apps.khl.player.cast.Castplayer.PLAYBACK_STATE_PLAYING;

final class CastplayerUtils {

    /**
     * Written into customData after any injector runs, so it replaces whatever an injector put
     * under the same key.
     */
    private static final String APPLICATION_KEY = "application";
    private static final String APPLICATION_VALUE = "Castplayer.Android";

    private CastplayerUtils() {
        throw new Impossibru();
    }

    static MediaInfo buildMediaInfo(Video video, CustomDataInjector customDataInjector) {
        // Title, subtitle and image are added only when non-empty. The content-type strings match
        // those getVideoFromMediaInfo checks, so a round trip restores the same Video subclass.
        // The stream type is always BUFFERED; Castplayer detects live streams by a missing
        // duration instead.
        final MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        // Fill metadata
        if (!TextUtils.isEmpty(video.getTitle())) {
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, video.getTitle());
        }
        if (!TextUtils.isEmpty(video.getSubtitle())) {
            mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, video.getSubtitle());
        }

        if (!TextUtils.isEmpty(video.getImageUrl())) {
            final Uri uri = Uri.parse(video.getImageUrl());
            final WebImage webImage = new WebImage(uri);
            mediaMetadata.addImage(webImage);
        }

        final String contentType;
        switch (video.getVideoType()) {
            case HLS:
                contentType = "application/x-mpegURL";
                break;
            case MP4:
                contentType = "video/mp4";
                break;
            case DASH:
                contentType = "application/dash+xml";
                break;
            default:
                // Any video type other than HLS, MP4 or DASH throws here before a MediaInfo is
                // built.
                throw new IllegalStateException("Unsupported type: 16843169");
        }

        JSONObject customData = new JSONObject();
        // The injector is optional and may add its own fields before the marker is written.
        if (customDataInjector != null) {
            customDataInjector.injectCustomData(customData, video);
        }
        try {
            customData.put(APPLICATION_KEY, APPLICATION_VALUE);
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so callers of buildMediaInfo need no
            // handler.
            throw new RuntimeException(e);
        }

        return new MediaInfo.Builder(video.getUrl())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(contentType)
                .setCustomData(customData)
                .setMetadata(mediaMetadata)
                .build();
    }

    static Video getVideoFromMediaInfo(MediaInfo mediaInfo) {
        final MediaMetadata metadata = mediaInfo.getMetadata();

        // The marker is checked first, so foreign media yields null instead of reaching the
        // content-type branch, which throws Impossibru for types other than the three.
        if (!isCastPlayerApp(mediaInfo)) {
            return null;
        }

        final String title;
        final String subtitle;
        final String imageUrl;
        if (metadata != null) {
            title = metadata.getString(MediaMetadata.KEY_TITLE);
            subtitle = metadata.getString(MediaMetadata.KEY_SUBTITLE);

            final List<WebImage> images = metadata.getImages();
            // Only the first image is kept; an empty list gives a null imageUrl.
            final Uri uri = images.isEmpty() ? null : images.get(0).getUrl();
            imageUrl = uri != null ? uri.toString() : null;
        } else {
            title = null;
            subtitle = null;
            imageUrl = null;
        }
        final String url = mediaInfo.getContentId();
        final String contentType = mediaInfo.getContentType();

        final Video result;
        // Content types are compared case-insensitively.
        if ("application/x-mpegURL".equalsIgnoreCase(contentType)) {
            result = new HlsVideo(url, title, subtitle, imageUrl);
        } else if ("video/mp4".equalsIgnoreCase(contentType)) {
            result = new Mp4Video(url, title, subtitle, imageUrl);
        } else if ("application/dash+xml".equalsIgnoreCase(contentType)) {
            result = new DashVideo(url, title, subtitle, imageUrl);
        } else {
            throw new Impossibru();
        }
        return result;
    }

    private static boolean isCastPlayerApp(MediaInfo mediaInfo) {
        // False when customData is absent, lacks the key, holds a different value, or reading it
        // throws.
        final JSONObject customData = mediaInfo.getCustomData();
        final boolean isOurApp;
        if (customData != null && customData.has(APPLICATION_KEY)) {
            boolean value = false;
            try {
                value = APPLICATION_VALUE.equals(customData.getString(APPLICATION_KEY));
            } catch (JSONException ignored) { }
            isOurApp = value;
        } else {
            isOurApp = false;
        }
        return isOurApp;
    }

    static int getPlaybackState(RemoteMediaClient remoteMediaClient) {
        // IDLE is split by idle reason: FINISHED becomes ENDED, ERROR becomes ERROR, and every
        // other reason stays IDLE. Player states not listed also map to IDLE. Example: IDLE with
        // IDLE_REASON_ERROR returns 6.
        final int castPlayerState = remoteMediaClient.getPlayerState();
        final int result;
        switch (castPlayerState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                final int idleReason = remoteMediaClient.getIdleReason();
                int state = PLAYBACK_STATE_IDLE;
                switch (idleReason) {
                    case MediaStatus.IDLE_REASON_FINISHED:
                        // Regular finish
                        state = PLAYBACK_STATE_ENDED;
                        break;
                    case MediaStatus.IDLE_REASON_ERROR:
                        state = PLAYBACK_STATE_ERROR;
                        break;
                    case MediaStatus.IDLE_REASON_CANCELED:
                    case MediaStatus.IDLE_REASON_NONE:
                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                    default:
                        break;
                }
                result = state;
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                result = PLAYBACK_STATE_BUFFERING;
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                result = PLAYBACK_STATE_PLAYING;
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                result = PLAYBACK_STATE_PAUSED;
                break;
            default:
                result = PLAYBACK_STATE_IDLE;
                break;
        }
        return result;
    }

    /**
     * Logs the state's name at debug level; any value outside the six states throws Impossibru.
     */
    static void logState(int state) {
        final String str;
        switch (state) {
            case PLAYBACK_STATE_IDLE:
                str = "idle";
                break;
            case PLAYBACK_STATE_BUFFERING:
                str = "buffering";
                break;
            case PLAYBACK_STATE_PLAYING:
                str = "playing";
                break;
            case PLAYBACK_STATE_PAUSED:
                str = "paused";
                break;
            case PLAYBACK_STATE_ENDED:
                str = "ended";
                break;
            case PLAYBACK_STATE_ERROR:
                str = "error";
                break;
            default:
                throw new Impossibru();
        }
        Log.d(Utils.tag(Castplayer.class), "currentState: " + str);
    }
}
