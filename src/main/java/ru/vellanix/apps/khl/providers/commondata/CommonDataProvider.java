package ru.vellanix.apps.khl.providers.commondata;

import ru.vellanix.apps.khl.model.CommonData;
import rx.Observable;

/**
 * The common data (customer, teams, tournaments, subscriptions) the app keeps for the session.
 */
public interface CommonDataProvider {

    /**
     * The common data, then every newer copy. With update the server is asked again; without it
     * a copy already held is given first.
     */
    Observable<CommonData> commonData(boolean update);

    /**
     * Drops the held copy, so the next read asks the server.
     */
    void invalidate();
}
