package listeners;

/** Told about the video track: its size and its first rendered frame. */
public interface TrackListener {
    void onVideoSizeChanged(int width, int height);

    void onRenderedFirstFrame();
}
