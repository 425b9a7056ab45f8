/*
 * A player contract that extends Android's MediaController.MediaPlayerControl, so any
 * implementation can drive the standard media controls. It adds setters for the video, the output
 * surface and one listener per playback event, plus release.
 */
package ru.vellanix.apps.khl.player;

import android.view.Surface;
import android.widget.MediaController;

import ru.vellanix.apps.khl.player.listeners.OnBufferingListener;
import ru.vellanix.apps.khl.player.listeners.OnCompletionListener;
import ru.vellanix.apps.khl.player.listeners.OnErrorListener;
import ru.vellanix.apps.khl.player.listeners.OnPlayPauseListener;
import ru.vellanix.apps.khl.player.listeners.OnPreparedListener;
import ru.vellanix.apps.khl.player.listeners.VideoListener;
import ru.vellanix.apps.khl.player.model.entities.Video;

public interface Player extends MediaController.MediaPlayerControl {
    /**
     * Integer.MAX_VALUE, which is larger than any real millisecond position that seekTo could be
     * given.
     */
    int SEEK_POSITION_END = Integer.MAX_VALUE;

    void setVideo(Video video);
    void setPlayPauseListener(OnPlayPauseListener listener);
    void setSurface(Surface surface);
    void release();
    void setOnBufferingListener(OnBufferingListener listener);
    void setOnCompletionListener(OnCompletionListener listener);
    void setOnErrorListener(OnErrorListener listener);
    void setOnPreparedListener(OnPreparedListener listener);
    void setVideoListener(VideoListener listener);
}
