/*
 * Converts tournaments into list rows with a selection mark, and maps a row back to the tournament
 * id used for selection.
 */
package ru.vellanix.apps.khl.screens.tournament;

import java.util.List;

import ru.vellanix.apps.khl.model.Tournament;

interface TournamentItemMapper {
    List<? extends TournamentItem> toItems(Tournament[] tournaments, int selectedId);

    int getItemId(TournamentItem item);
}
