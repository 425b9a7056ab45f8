package listeners;

/** Told when a player switches between an inserted clip (an ad) and the main media. */
public interface CompletionListener {
    void onChanged(boolean active);
}
