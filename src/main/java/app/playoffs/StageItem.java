package app.playoffs;

import app.playoff.EventStateProvider;
import ru.vellanix.apps.khl.model.PlayoffPair;

/**
 * One row of PlayoffStageAdapter: a stage header (view type 0) or one pair of that stage (view
 * type 1).
 */
final class StageItem {

    interface StageItemBindable {
        void bind(StageItem item, EventStateProvider stateProvider);
    }

    private static long nextId;

    final long id = nextId++;
    final int viewType;
    final String title;
    final PlayoffPair pair;
    final boolean highlighted;
    boolean collapsed;

    /** A stage header; highlighted when the stage spans both conferences. */
    StageItem(String title, boolean highlighted) {
        this.viewType = 0;
        this.title = title;
        this.pair = null;
        this.highlighted = highlighted;
        this.collapsed = !highlighted;
    }

    /** A pair row; expanded pairs start open. */
    StageItem(String title, PlayoffPair pair, boolean expanded) {
        this.viewType = 1;
        this.title = title;
        this.pair = pair;
        this.highlighted = false;
        this.collapsed = !expanded;
    }
}
