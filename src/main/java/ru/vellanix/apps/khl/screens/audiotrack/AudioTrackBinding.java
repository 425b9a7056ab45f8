/*
 * Builds the audio track selector's view-presenter pair: an AudioTrackMapper, an
 * AudioTrackPresenter over the view and arguments, and the view's link to that presenter. The
 * dialog fragment calls create in onCreate and registers the returned presenter with its
 * lifecycle.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

final class AudioTrackBinding {
    private final AudioTrackView view;
    private final AudioTrackPresenterContract presenter;

    private AudioTrackBinding(AudioTrackView view, AudioTrackPresenterContract presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    /**
     * Wires mapper, presenter and view together. The view gets its presenter through
     * setPresenter before this returns.
     */
    static AudioTrackBinding create(AudioTrackView view, AudioTrackArgs args) {
        TrackMapper mapper = new AudioTrackMapper();
        AudioTrackPresenter presenter = new AudioTrackPresenter(view, mapper, args);
        view.setPresenter(presenter);
        return new AudioTrackBinding(view, presenter);
    }

    public AudioTrackPresenterContract getPresenter() {
        return this.presenter;
    }
}
