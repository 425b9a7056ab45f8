/*
 * Translates between the app's Video objects and the Cast SDK's MediaInfo, and maps the
 * RemoteMediaClient's player state onto the player's own integer states. toMediaInfo writes title,
 * subtitle, the first thumbnail, a MIME content type and a custom-data JSON object carrying an
 * application marker. toVideo reads back only MediaInfo that carries that marker and picks the
 * Video subtype from the content type. The MIME strings and the marker key and value are written
 * in one method and compared in the other, so both sides must change together.
 */
package app.castplayer;

import android.net.Uri;
import android.text.TextUtils;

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
import ru.vellanix.apps.khl.utils.UnexpectedEnumValueError;

/**
 * Every member is static, and abstract keeps the class from being instantiated.
 */
abstract class CastMediaMapper {

    // Player states as seen by the player, not the SDK's values
    static final int PLAYER_STATE_UNKNOWN = 1;
    static final int PLAYER_STATE_BUFFERING = 2;
    static final int PLAYER_STATE_PLAYING = 3;
    static final int PLAYER_STATE_PAUSED = 4;
    static final int PLAYER_STATE_IDLE = 5;

    // This is the custom player error state not present in the SDK
    static final int PLAYER_STATE_ERROR = 6;

    /**
     * LOADING folds into BUFFERING, and IDLE is split by idle reason: FINISHED gives IDLE, ERROR
     * gives ERROR, and any other reason, such as a cancelled load, gives UNKNOWN, as does any
     * state not listed.
     */
    static int getPlayerState(RemoteMediaClient remoteMediaClient) {
        final int status = remoteMediaClient.getPlayerState();
        switch (status) {
            case MediaStatus.PLAYER_STATE_PLAYING:
                return PLAYER_STATE_PLAYING;

            case MediaStatus.PLAYER_STATE_PAUSED:
                return PLAYER_STATE_PAUSED;

            case MediaStatus.PLAYER_STATE_BUFFERING:
            case MediaStatus.PLAYER_STATE_LOADING:
                return PLAYER_STATE_BUFFERING;

            case MediaStatus.PLAYER_STATE_IDLE:
                final int reason = remoteMediaClient.getIdleReason();
                return reason == MediaStatus.IDLE_REASON_FINISHED
                        ? PLAYER_STATE_IDLE // Regular end state
                        : reason == MediaStatus.IDLE_REASON_ERROR
                            ? PLAYER_STATE_ERROR // Error state
                            : PLAYER_STATE_UNKNOWN;

            default:
                return PLAYER_STATE_UNKNOWN;
        }
    }

    // Encodes metadata required to restore the video content.
    static com.google.android.gms.cast.MediaInfo toMediaInfo(Video video, MediaInfoCustomizer mediaInfoCustomizer) {
        // The metadata type is MOVIE for every format, including DASH and HLS.
        final MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Null or empty strings leave the key out, so toVideo later reads null for it.
        if (!TextUtils.isEmpty(video.getTitle())) {
            metadata.putString(MediaMetadata.KEY_TITLE, video.getTitle());
        }
        if (!TextUtils.isEmpty(video.getDescription())) {
            metadata.putString(MediaMetadata.KEY_SUBTITLE, video.getDescription());
        }

        if (!TextUtils.isEmpty(video.getThumbnail())) {
            // Only one image is added, and toVideo reads back just the first one.
            final Uri imageUri = Uri.parse(video.getThumbnail());
            metadata.addImage(new WebImage(imageUri));
        }

        final String contentType;
        // These three strings must match the ones toVideo compares against, or a round trip throws
        // there.
        switch (video.getFormat()) {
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
                throw new IllegalStateException("Unsupported type: 16843169");
        }

        final JSONObject userData = new JSONObject();
        // The customizer runs before the marker is written, so any "application" entry it adds is
        // overwritten.
        if (mediaInfoCustomizer != null) {
            mediaInfoCustomizer.customize(userData, video);
        }

        try {
            // isCastplayerMedia looks for this exact value; without it toVideo returns null for
            // this media.
            userData.put("application", "Castplayer.Android");
        } catch (JSONException e) {
            // Never should happen
            throw new RuntimeException(e);
        }

        // The video URL becomes the content ID, which toVideo reads back through getContentId.
        return new com.google.android.gms.cast.MediaInfo.Builder(video.getUrl())
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(contentType)
            .setCustomData(userData)
            .setMetadata(metadata)
            .build();
    }

    // Decodes Video from the Cast SDK metadata format
    static Video toVideo(com.google.android.gms.cast.MediaInfo mediaInfo) {
        final MediaMetadata metadata = mediaInfo.getMetadata();
        // Media without the marker, such as media started by another sender, yields null even when
        // it has metadata.
        if (!isCastplayerMedia(mediaInfo)) {
            return null;
        }

        final String title;
        final String description;
        final String thumbnailUri;

        // A marked item with no metadata still becomes a Video whose title, description and
        // thumbnail are all null.
        if (metadata == null) {
            title = null;
            description = null;
            thumbnailUri = null;
        } else {
            title = metadata.getString(MediaMetadata.KEY_TITLE);
            description = metadata.getString(MediaMetadata.KEY_SUBTITLE);

            final List<WebImage> images = metadata.getImages();
            final Uri url = images.isEmpty() ? null : images.get(0).getUrl();
            thumbnailUri = url == null ? null : url.toString();
        }

        final String mediaUrl = mediaInfo.getContentId();
        final String contentType = mediaInfo.getContentType();

        // The match ignores case; a marked item with any other content type throws instead of
        // returning null.
        if ("application/x-mpegURL".equalsIgnoreCase(contentType)) {
            return new HlsVideo(mediaUrl, title, description, thumbnailUri);
        } else if ("video/mp4".equalsIgnoreCase(contentType)) {
            return new Mp4Video(mediaUrl, title, description, thumbnailUri);
        } else if ("application/dash+xml".equalsIgnoreCase(contentType)) {
            return new DashVideo(mediaUrl, title, description, thumbnailUri);
        } else {
            throw new UnexpectedEnumValueError();
        }
    }

    private static boolean isCastplayerMedia(com.google.android.gms.cast.MediaInfo mediaInfo) {
        final JSONObject customData = mediaInfo.getCustomData();
        // Missing custom data or a missing key both mean the media is not recognised.
        if (customData == null || !customData.has("application")) {
            return false;
        }

        try {
            // A JSONException while reading the value is also treated as no match, so the caller
            // never sees it.
            final String app = customData.getString("application");
            return "Castplayer.Android".equals(app);
        } catch (JSONException e) {
            return false;
        }
    }
}
