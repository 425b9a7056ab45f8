package app.stage;

import rx.Observable;

/**
 * The id of the tournament stage the user follows; -1 when none is chosen.
 */
public interface StageIdSource {
    Observable<Integer> observeStageId();
}
