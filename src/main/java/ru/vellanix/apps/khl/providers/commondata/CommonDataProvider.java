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
     * Replaces the cached common data by what the change makes of it and publishes the result.
     */
    void update(Func1<CommonData, CommonData> change);
}
