package ru.vellanix.apps.khl.cast.minicontroller;

/**
 * Source of mini controller data. start and stop bracket the period in which data is produced.
 */
public interface MiniControllerModel {

    x9.e_2<Float> getProgress();

    x9.e_2<MiniControllerItem> getItem();

    x9.e_2<PlaybackState> getPlaybackState();

    void togglePlayback();

    void start();

    void stop();
}
