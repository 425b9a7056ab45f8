/*
 * Tracks a stream's audio tracks and which one is selected, and rewrites stream URLs with an
 * "audio" query parameter. init picks "main" when any track has that id, ignoring case, and
 * otherwise picks the first track. Null or empty input clears both fields. transformUrl adds
 * audio=<id> unless the selection is null or exactly "main". parseAudioTrackId and parseBaseUrl
 * read and strip that parameter. createAudioTrackParameters builds the chooser's input, using one
 * default track when no tracks are known.
 */
package ru.vellanix.apps.khl.screens.player2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.HttpUrl;

import ru.vellanix.apps.khl.model.AudioTrack;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackParameters;
import ru.vellanix.apps.khl.utils.ArraysCompat;
import ru.vellanix.apps.khl.utils.Utils;

final class AudioTrackHelper {

    private AudioTrack[] mAudioTracks;
    private String mSelectedId;

    void init(@Nullable AudioTrack[] audioTracks) {
        if(audioTracks == null || audioTracks.length == 0) {
            mAudioTracks = null;
            mSelectedId = null;
        } else {
            mAudioTracks = audioTracks;
            boolean hasMain = ArraysCompat.contains(mAudioTracks, audioTrack ->
                "main".equalsIgnoreCase(audioTrack.getId()));
            // With tracks "MAIN" and "en", the selection becomes the lowercase literal "main", not
            // "MAIN". With tracks "en" and "fr", it becomes "en".
            mSelectedId = hasMain ? "main" : mAudioTracks[0].getId();
        }
    }

    void setSelectedAudioTrackId(@Nullable String id) {
        // The id is stored as given and is not checked against mAudioTracks.
        this.mSelectedId = id;
    }

    @NonNull
    AudioTrackParameters createAudioTrackParameters() {
        AudioTrackParameters parameters;
        if(mAudioTracks == null) {
            // With no known tracks, the chooser gets the single default track, selected as "main".
            parameters = new AudioTrackParameters(
                Utils.toArray(AudioTrack.getDefault()), "main");
        } else {
            parameters = new AudioTrackParameters(mAudioTracks, mSelectedId);
        }
        return parameters;
    }

    @Nullable
    public String parseAudioTrackId(@NonNull String url) {
        // Expects a well-formed http or https URL, because HttpUrl.parse returns null for other
        // input. Returns the first "audio" value, or null when there is none.
        return HttpUrl.parse(url).queryParameter("audio");
    }

    @NonNull
    public String parseBaseUrl(@NonNull String url) {
        return HttpUrl.parse(url)
            .newBuilder()
            .removeAllQueryParameters("audio")
            .build()
            .toString();
    }

    boolean canChooseAudioTrack() {
        return mAudioTracks != null && mAudioTracks.length > 0;
    }

    String transformUrl(@NonNull String url) {
        if (mSelectedId != null && !Utils.equalsObjects(mSelectedId, "main")) {
            String u = HttpUrl.parse(url)
                .newBuilder()
                .addQueryParameter("audio", mSelectedId)
                .build()
                .toString();
            return u;
        } else {
            return url;
        }
    }
}
