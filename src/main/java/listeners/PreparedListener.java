package listeners;

/** Told when a player has prepared its media. */
public interface PreparedListener {
    void onPrepared();
}
