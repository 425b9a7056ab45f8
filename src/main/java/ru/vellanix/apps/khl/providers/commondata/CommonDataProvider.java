package ru.vellanix.apps.khl.providers.commondata;

import ru.vellanix.apps.khl.model.CommonData;

import rx.Observable;

/**
 * The common data (data.json): the last one loaded, or a fresh one when asked to update.
 */
public interface CommonDataProvider {

    void invalidate();

    Observable<CommonData> commonData(boolean update);
}
