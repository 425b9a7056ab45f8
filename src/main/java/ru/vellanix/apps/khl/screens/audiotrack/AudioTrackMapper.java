/*
 * Turns the AudioTrack array into an unmodifiable list of AudioTrackItems, one per track in input
 * order, each with an icon resource id and a flag set when its id equals the selected id.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.util.Objects;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.AudioTrack;

final class AudioTrackMapper implements TrackMapper {
    private static AudioTrackItem toItem(AudioTrack track, String selectedId) {
        String id = track.getId();
        String name = track.getTitle();
        // the "a_noise" track gets its own icon
        int imageId = Objects.equals("a_noise", track.getId()) ? 2131231627 :
            2131231626;

        // Objects.equals tolerates nulls: with selectedId "ru" only the track with id "ru" is
        // marked, and a null selectedId marks no track unless a track id is also null.
        boolean isSelected = Objects.equals(selectedId, track.getId());

        return new AudioTrackItem(id, name, imageId, isSelected);
    }

    @Override
    public List<AudioTrackItem> map(AudioTrack[] in, String selectedId) {
        int size = in.length;
        List<AudioTrackItem> out = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            out.add(toItem(in[i], selectedId));
        }
        // An empty array gives an empty list; the list is read-only, so add or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(out);
    }
}
