/*
 * Immutable list row: tournament id, title, season label (null when the row continues the previous
 * season) and selection flag.
 */
package ru.vellanix.apps.khl.screens.tournament;

import lombok.Value;

@Value
class TournamentItem {
    long id;
    String title;
    String year;
    boolean isSelected;
}
