/*
 * Serializable row model for the playoff tables list, holding either a header with a title or a
 * pair row with a PlayoffPair. The type field tells which constructor built it. The id is the
 * title's hash for headers, or the first game's event id for pairs.
 */
package ru.vellanix.apps.khl.screens.table;

import java.io.Serializable;

import ru.vellanix.apps.khl.model.PlayoffPair;
import ru.vellanix.apps.khl.widgets.playoff.EventStateChecker;

final class PlayoffTablesItem implements Serializable {

    private static final long serialVersionUID = 459407873247249428L;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PAIR = 1;

    /**
     * Returns -1 when the pair has no games, so every game-less pair gets the same id.
     */
    public static long findId(PlayoffPair pair) {
        return pair.getGames().length > 0 ? pair.getGames()[0].getEventId() : -1;
    }


    public final int type;

    public final long id;

    public final String title;

    public final PlayoffPair pair;

    public final boolean finalPair;

    /**
     * The only mutable field; every item starts collapsed.
     */
    public boolean collapsed = true;


    public PlayoffTablesItem(String title, boolean finalPair) {
        this.type = TYPE_HEADER;
        this.title = title;
        this.pair = null;
        this.finalPair = finalPair;
        // Headers with equal titles get equal ids.
        this.id = title.hashCode();
    }


    public PlayoffTablesItem(String title, PlayoffPair pair, boolean finalPair) {
        this.type = TYPE_PAIR;
        this.title = title;
        this.pair = pair;
        this.finalPair = finalPair;
        this.id = findId(pair);
    }


    public interface Display {

        void display(PlayoffTablesItem item, EventStateChecker checker);

    }

}
