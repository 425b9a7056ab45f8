/*
 * Contract for saving and reading one promocode string per event id, plus close().
 */
package ru.vellanix.apps.khl.model.promocode;

import rx.Observable;

public interface PromocodeDataSource {

    Observable<Void> addPromocode(int eventId, String promocode);

    Observable<String> getPromocode(int evendId);

    void close();
}
