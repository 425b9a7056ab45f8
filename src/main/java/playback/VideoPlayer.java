package playback;

import android.view.Surface;
import android.widget.MediaController;

import listeners.BufferingListener;
import listeners.CompletionListener;
import listeners.EndListener;
import listeners.ErrorListener;
import listeners.PlaybackListener;
import listeners.PreparedListener;
import listeners.TrackListener;

import ru.vellanix.apps.khl.player.model.entities.Video;

/**
 * A player the video screen drives: the local ExoPlayer one or the Cast one. Positions and
 * durations are in milliseconds.
 */
public interface VideoPlayer extends MediaController.MediaPlayerControl {

    /** Loads the video; a non-null url is played in place of the video's own. */
    void load(Video video, String url);

    /** Lets go of the media; keepState keeps what a later load may reuse. */
    void detach(boolean keepState);

    void setSurface(Surface surface);

    boolean isLive();

    boolean isSpeedSupported();

    float getSpeed();

    void setSpeed(float speed);

    void setVideoSizeListener(TrackListener listener);

    void setPreparedListener(PreparedListener listener);

    void setPlaybackListener(PlaybackListener listener);

    void setBufferingListener(BufferingListener listener);

    void setErrorListener(ErrorListener listener);

    void setCompletionListener(EndListener listener);

    void setCastingListener(CompletionListener listener);
}
