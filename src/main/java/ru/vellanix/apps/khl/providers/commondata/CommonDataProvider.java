package ru.vellanix.apps.khl.providers.commondata;

import ru.vellanix.apps.khl.model.CommonData;

import rx.Observable;
import rx.functions.Func1;

/**
 * The common data (data.json): the last one loaded, or a fresh one when asked to update.
 */
public interface CommonDataProvider {

    void invalidate();

    Observable<CommonData> commonData(boolean update);

    /**
     * Replaces the common data by the mapper's result (e.g. after a push subscription changed) and hands it to
     * every observer, as a fetch would.
     */
    void update(Func1<CommonData, CommonData> mapper);
}
