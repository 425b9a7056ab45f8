/*
 * Wires the audio-track screen together: build creates an item factory and a presenter from the
 * view and the parameters' tracks and selected id, hands the presenter back to the view, and keeps
 * both for callers.
 */
package ru.vellanix.apps.khl.screens.audiotrack;

import android.content.Context;

import androidx.annotation.NonNull;

final class AudioTrackComponent {

    private final AudioTrackContract.View mView;
    private final AudioTrackContract.Presenter mPresenter;

    private AudioTrackComponent(
            @NonNull AudioTrackContract.View view,
            @NonNull AudioTrackContract.Presenter presenter
    ) {
        mView = view;
        mPresenter = presenter;
    }

    public AudioTrackContract.View getView() {
        return mView;
    }

    public AudioTrackContract.Presenter getPresenter() {
        return mPresenter;
    }

    static AudioTrackComponent build(
            @NonNull Context context,
            @NonNull AudioTrackContract.View view,
            @NonNull AudioTrackParameters parameters
    ) {
        AudioTrackItemFactory itemFactory = new AudioTrackItemFactory();
        AudioTrackPresenter presenter = new AudioTrackPresenter(view, itemFactory,
                new AudioTrackArgs(parameters.getTracks(), parameters.getSelectedId()));
        // Links the view back to the presenter, which received the view through its constructor,
        // so the two now reference each other.
        view.setPresenter(presenter);
        return new AudioTrackComponent(view, presenter);
    }
}
