/*
 * Asynchronous lookup of a stored promo code by event id, plus close().
 */
package promocode;

import rx.Observable;

public interface PromocodeSource {

    Observable<String> getPromocode(int eventId);

    void close();

}
