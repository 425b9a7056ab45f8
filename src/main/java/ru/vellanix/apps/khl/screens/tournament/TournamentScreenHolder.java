/*
 * Empty marker event posted on the EventBus after a tournament is chosen outside setup mode.
 */
package ru.vellanix.apps.khl.screens.tournament;

public final class TournamentScreenHolder {
}
