/*
 * Calls the presenter makes on the sheet: show items, return a new selection, or close without
 * result.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import java.util.List;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.screens.mvp.BaseView;

public interface AudioTrackView extends BaseView<AudioTrackPresenterContract> {
    void returnResult(AudioTrackArgs args);

    void showTracks(List<AudioTrackItem> items);

    void close();
}
