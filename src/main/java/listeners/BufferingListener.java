package listeners;

/** Told when a player starts and stops buffering. */
public interface BufferingListener {
    void onBufferingEnd();

    void onBufferingStart();
}
