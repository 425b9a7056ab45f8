/*
 * Static helpers for YouTube: pulling a video id from a watch URL and checking that the YouTube
 * player service on the device reports success.
 */
package ru.vellanix.apps.khl.providers.youtube;

import android.content.Context;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;

import okhttp3.HttpUrl;

import ru.vellanix.apps.khl.utils.Impossibru;

public final class YouTubeUtils {

    private static final String VIDEO_ID_PARAMETER = "v";

    private static final String HOST_PART = "youtube";

    private YouTubeUtils() {
        throw new Impossibru();
    }

    public static String getIdFromVideoUrl(String url) {
        final HttpUrl httpUrl = HttpUrl.parse(url);
        if(httpUrl.host().contains(HOST_PART)) {
            return httpUrl.queryParameter(VIDEO_ID_PARAMETER);
        }
        return null;
    }

    public static boolean isSupported(Context context) {
        return YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(context) == YouTubeInitializationResult.SUCCESS;
    }
}
