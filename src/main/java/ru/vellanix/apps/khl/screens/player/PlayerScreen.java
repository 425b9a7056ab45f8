/*
 * Starts PlayerActivity from several kinds of video models, and the class is marked deprecated.
 * Every model overload builds a VideoPlayerParameters, writes it into an Intent and starts the
 * activity right away. Only the overload that takes a VideoPlayerParameters directly checks
 * YouTube support. When that check fails, it opens the video URL through OpenUrlHelper instead.
 */
package ru.vellanix.apps.khl.screens.player;

import android.content.Context;
import android.content.Intent;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.Quote;
import ru.vellanix.apps.khl.model.TranslationEntry;
import ru.vellanix.apps.khl.model.Video;
import ru.vellanix.apps.khl.player.model.entities.VideoType;
import ru.vellanix.apps.khl.providers.youtube.YouTubeUtils;
import ru.vellanix.apps.khl.screens.feed.entities.TweetItemData;
import ru.vellanix.apps.khl.screens.videoplayer.PlayerActivity;
import ru.vellanix.apps.khl.screens.videoplayer.VideoPlayerParameters;
import ru.vellanix.apps.khl.utils.OpenUrlHelper;

@Deprecated
public final class PlayerScreen {

    private PlayerScreen() {
        // Throwing here also blocks instantiation through reflection, not just through normal
        // calls.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Each overload converts its model with the matching VideoPlayerParameters factory and passes the result to
     * PlayerActivity as Intent extras.
     */
    public static void play(Context context, Video video) {
        Intent intent = new Intent(context, PlayerActivity.class);
        VideoPlayerParameters.fromVideo(video).toIntent(intent);
        context.startActivity(intent);
    }

    public static void play(Context context, Quote quote) {
        Intent intent = new Intent(context, PlayerActivity.class);
        VideoPlayerParameters.fromQuote(quote).toIntent(intent);
        context.startActivity(intent);
    }

    public static void play(Context context, Event event) {
        Intent intent = new Intent(context, PlayerActivity.class);
        VideoPlayerParameters.fromEvent(event).toIntent(intent);
        context.startActivity(intent);
    }

    public static void play(Context context, TranslationEntry translationEntry) {
        Intent intent = new Intent(context, PlayerActivity.class);
        VideoPlayerParameters.fromTranslationEntry(translationEntry).toIntent(intent);
        context.startActivity(intent);
    }

    public static void play(Context context, TweetItemData.MediaItem video){
        Intent intent = new Intent(context, PlayerActivity.class);
        VideoPlayerParameters.fromMediaItem(video).toIntent(intent);
        context.startActivity(intent);
    }

    public static void play(Context context, VideoPlayerParameters parameters) {
        // Example: a YOUTUBE-type parameter on a device where YouTubeUtils.isSupported returns
        // false goes to OpenUrlHelper. Any other video type, or a YouTube one on a supported
        // device, reaches PlayerActivity. The model overloads above skip this check.
        if (parameters.getVideoType() == VideoType.YOUTUBE && !YouTubeUtils.isSupported(context)) {
            OpenUrlHelper.open(parameters.getVideoUrl(), context);
        } else {
            Intent intent = new Intent(context, PlayerActivity.class);
            parameters.toIntent(intent);
            context.startActivity(intent);
        }
    }
}
