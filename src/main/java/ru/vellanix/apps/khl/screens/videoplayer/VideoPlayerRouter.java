/*
 * Navigation the player presenter can request: speed and audio-track pickers, a message, and
 * closing the screen.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackArgs;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorParameters;

public interface VideoPlayerRouter {
    void showSpeedSelector(SpeedSelectorParameters parameters);

    void showMessage(String message);

    void close();

    void showAudioTracks(AudioTrackArgs args);
}
