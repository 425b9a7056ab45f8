package listeners;

/** Told when playback reaches the end of the media. */
public interface EndListener {
    void onCompletion();
}
