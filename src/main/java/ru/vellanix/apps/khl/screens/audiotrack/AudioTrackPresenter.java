/*
 * Decides what the audio track sheet shows and returns: start maps the args into items for the
 * view, and a tap either closes the sheet or hands back new args with the tapped id as the
 * selection.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import java.util.List;

import dialogs.AudioTrackItem;

import ru.vellanix.apps.khl.utils.AppUtils;

final class AudioTrackPresenter implements AudioTrackPresenterContract {
    private final AudioTrackView view;
    private final TrackMapper mapper;
    private final AudioTrackArgs args;

    AudioTrackPresenter(AudioTrackView view, TrackMapper mapper, AudioTrackArgs args) {
        this.view = view;
        this.mapper = mapper;
        this.args = args;
    }

    @Override
    public void onTrackSelected(AudioTrackItem item) {
        // Tapping the already selected track ends without a result: with "a1" selected, tapping
        // "a1" closes, while tapping "a2" returns args with the same tracks and selectedId "a2".
        if (AppUtils.areEqual(item.getId(), this.args.getSelectedId())) {
            this.view.close();
        } else {
            this.view.returnResult(new AudioTrackArgs(this.args.getTracks(), item.getId()));
        }
    }

    @Override
    public void start() {
        // Runs on every ON_START, so the list is rebuilt from the original args each time the
        // dialog restarts.
        List<AudioTrackItem> items = this.mapper.map(this.args.getTracks(), this.args.getSelectedId());
        this.view.showTracks(items);
    }

    @Override
    public void stop() {

    }
}
