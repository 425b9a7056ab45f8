/*
 * Immutable carrier for one playoff pair, its section title and a related event. PlayoffView reads
 * all three public fields directly.
 */
package ru.vellanix.apps.khl.screens.game.review.entities;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.PlayoffPair;

public final class PlayoffPairHolder {

    public final String title;
    public final PlayoffPair playoffPair;
    public final Event event;

    public PlayoffPairHolder(String title, PlayoffPair playoffPair, Event event) {
        this.title = title;
        this.playoffPair = playoffPair;
        this.event = event;
    }

}
