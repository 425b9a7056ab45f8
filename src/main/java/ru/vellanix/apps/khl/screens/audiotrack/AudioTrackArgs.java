/*
 * Carries the audio track list and the selected track's id, both into the selector dialog and back
 * out as its result with the new selection.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import arguments.ArgumentsUtils;

import ru.vellanix.apps.khl.model.AudioTrack;

public final class AudioTrackArgs extends ArgumentsUtils {
    private final AudioTrack[] tracks;
    private final String selectedId;

    public AudioTrackArgs(AudioTrack[] tracks, String selectedId) {
        this.tracks = tracks;
        this.selectedId = selectedId;
    }

    public String getSelectedId() {
        return this.selectedId;
    }

    public AudioTrack[] getTracks() {
        return this.tracks;
    }
}
