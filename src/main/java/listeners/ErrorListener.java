package listeners;

/** Told when playback fails. */
public interface ErrorListener {
    void onError(Throwable error);
}
