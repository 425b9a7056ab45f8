/*
 * Keeps the available audio tracks and the chosen track id, and moves that choice into and out of
 * the stream URL's audio query parameter through OkHttp's HttpUrl, which throws on a URL it cannot
 * parse.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import okhttp3.HttpUrl;

import ru.vellanix.apps.khl.model.AudioTrack;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackArgs;
import ru.vellanix.apps.khl.utils.ArrayUtils;
import ru.vellanix.apps.khl.utils.AppUtils;

final class AudioTrackState {
	private AudioTrack[] tracks;
	private String selectedTrackId;

	boolean hasTracks() {
		return tracks != null && tracks.length > 0;
	}

	/**
	 * With no tracks, it offers a one-element array of the default track with main selected, so a
	 * selection screen always has something to show.
	 */
	AudioTrackArgs buildSelection() {
		return tracks == null 
            ? new AudioTrackArgs(AppUtils.arrayOf(AudioTrack.getDefault()), "main") 
            : new AudioTrackArgs(tracks, selectedTrackId);
	}

	void setTracks(AudioTrack[] tracks) {
		if (tracks == null || tracks.length == 0) {
			this.tracks = null;
			this.selectedTrackId = null;
			return;
		}
		this.tracks = tracks;
		// Prefers a track whose id is main in any letter case, else the first track; ids [en,
		// MAIN] select main, while [en, ru] select en.
		this.selectedTrackId = ArrayUtils.containsMatch(tracks, e -> "main".equalsIgnoreCase(e.getId()))? "main" : this.tracks[0].getId() ;
	}

	public String getAudioParam(String url) {
		return HttpUrl.get(url).queryParameter("audio");
	}

	public String stripAudioParam(String url) {
		return HttpUrl.get(url)
				.newBuilder()
				.removeAllQueryParameters("audio")
				.build()
				.toString();
	}

	void setSelectedTrackId(String selectedTrackId) {
		this.selectedTrackId = selectedTrackId;
	}

	String appendAudioParam(String url) {
		// The main track needs no parameter, so the URL comes back untouched.
		if (selectedTrackId == null || AppUtils.areEqual(selectedTrackId, "main")) {
			return url;
		}
		return HttpUrl.get(url).newBuilder()
				.addQueryParameter("audio", selectedTrackId)
				.build()
				.toString();
	}
}
