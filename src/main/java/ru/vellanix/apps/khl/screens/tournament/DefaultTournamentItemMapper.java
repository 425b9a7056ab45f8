/*
 * Turns an array of tournaments into list rows. The row whose id equals the selected id is marked,
 * and a short season label is attached only to the first row of each run of tournaments with equal
 * seasons.
 */
package ru.vellanix.apps.khl.screens.tournament;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import ru.vellanix.apps.khl.model.Tournament;

final class DefaultTournamentItemMapper implements TournamentItemMapper {

    /**
     * The season stays null when showSeason is false, and the item decoration reads a null year as
     * "no divider above this row".
     */
    private static TournamentItem toItem(final Tournament tournament,
                                         final int selectedId,
                                         final boolean showSeason) {
        final boolean selected = selectedId == tournament.getId();
        final String season = showSeason ? tournament.getCutSeason() : null;
        return new TournamentItem(
                tournament.getId(), tournament.getTitle(), season, selected
        );
    }

    @Override
    public List<? extends TournamentItem> toItems(final Tournament[] tournaments,
                                                  final int selectedId) {
        // Null at the start, so the first tournament gets a season label unless its own season is
        // also null, since Objects.equals(null, null) is true. For example, seasons A, A, B give
        // labels on rows 0 and 2 only.
        String previousSeason = null;
        final List<TournamentItem> items = new ArrayList<>(tournaments.length);
        for (Tournament tournament : tournaments) {
            items.add(toItem(
                    tournament,
                    selectedId,
                    !Objects.equals(previousSeason, tournament.getSeason())
            ));
            previousSeason = tournament.getSeason();
        }
        return items;
    }

    @Override
    public int getItemId(TournamentItem item) {
        // Narrows the long row id back to the int that tournament selection takes.
        return (int) item.getId();
    }
}
