/*
 * Holds the audio-track screen arguments: the available tracks and the id of the selected one.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import ru.vellanix.apps.khl.model.AudioTrack;
import arguments.ArgumentsUtils;

public final class AudioTrackParameters extends ArgumentsUtils {

    private final AudioTrack[] mTracks;
    private final String mSelectedId;

    public AudioTrackParameters(AudioTrack[] tracks, String selectedId) {
        // Stored as given, without a copy, so later changes to the caller's array show here.
        mTracks = tracks;
        mSelectedId = selectedId;
    }

    public AudioTrack[] getTracks() {
        return mTracks;
    }

    public String getSelectedId() {
        return mSelectedId;
    }
}
