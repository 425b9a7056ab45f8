package ru.vellanix.apps.khl.cast.minicontroller;

/**
 * Used when no Cast context is available. All actions are no-ops, and the view stays hidden unless
 * these streams emit.
 */
final class NoCastMiniControllerModel implements MiniControllerModel {

    private final x9.e_2<MiniControllerItem> itemSubject = x9.e_2.M();
    private final x9.e_2<Float> progressSubject = x9.e_2.M();
    private final x9.e_2<PlaybackState> playbackStateSubject = x9.e_2.M();

    @Override
    public x9.e_2<PlaybackState> getPlaybackState() {
        return playbackStateSubject;
    }

    @Override
    public x9.e_2<Float> getProgress() {
        return progressSubject;
    }

    @Override
    public x9.e_2<MiniControllerItem> getItem() {
        return itemSubject;
    }

    @Override
    public void togglePlayback() {
        // do nothing
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void stop() {
        // do nothing
    }
}
