package listeners;

/** Told when a player pauses or starts playing. */
public interface PlaybackListener {
    void onPause();

    void onPlay();
}
