package app.game;

/**
 * Posted on the event bus when a game screen preference changes, so open tabs can rebuild.
 */
public final class PreferenceChangedEvent {
}
