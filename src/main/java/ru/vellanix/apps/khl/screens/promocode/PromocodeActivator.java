/*
 * Activates a promocode for an event first on the server through KhlClient and, once that emits,
 * stores it in the local PromocodeDataSource. The result is observed on the Android main thread,
 * where a PromocodeActivatedEvent is posted on the EventBus for each emission. An error from
 * either step reaches the subscriber and posts no event.
 */
package ru.vellanix.apps.khl.screens.promocode;

import ru.vellanix.apps.khl.api.KhlClient;
import ru.vellanix.apps.khl.events.PromocodeActivatedEvent;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.promocode.PromocodeDataSource;
import ru.vellanix.apps.khl.utils.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/* package */
final class PromocodeActivator implements PromocodeContract.PromocodeActivator {

    private KhlClient mClient;
    private PromocodeDataSource mPromocodeDataSource;

    public PromocodeActivator(KhlClient client, PromocodeDataSource promocodeDataSource) {
        mClient = client;
        mPromocodeDataSource = promocodeDataSource;
    }

    @Override
    public Observable<Void> activatePromocode(Event event, String promocode) {
        final int eventId = event.getId();

        return mClient.activatePromocode(eventId, promocode)
                .flatMap(nothing -> mPromocodeDataSource.addPromocode(eventId, promocode))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(nothing -> EventBus.post(new PromocodeActivatedEvent(event.getId(), true)));
    }
}
