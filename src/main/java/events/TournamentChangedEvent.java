package events;

/**
 * Posted on the event bus when the user picks another tournament.
 */
public final class TournamentChangedEvent {
}
