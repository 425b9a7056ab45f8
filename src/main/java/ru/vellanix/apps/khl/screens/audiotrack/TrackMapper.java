package ru.vellanix.apps.khl.screens.audiotrack;

import java.util.List;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.model.AudioTrack;

/** Turns the tracks into picker rows, marking the one with the selected id. */
interface TrackMapper {
    List<AudioTrackItem> map(AudioTrack[] tracks, String selectedId);
}
