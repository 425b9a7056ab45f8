/*
 * Stores the event of each game item and emits it with the subscription flag through a
 * BehaviorSubject. Because of that subject, a new subscriber receives the latest notification at
 * once. refresh does no loading itself and only calls the reloader.
 */
package ru.vellanix.apps.khl.screens.game.lineup;

import app.game.GameItem;

import ru.vellanix.apps.khl.model.Event;
import rx.Observable;
import rx.subjects.BehaviorSubject;

final class LineUpModelImpl implements LineUpModel {

    private final Reloader reloader;

    private final BehaviorSubject subject = BehaviorSubject.create();

    /**
     * Volatile so that getEventId on another thread sees the latest event written by update.
     */
    private volatile Event event;

    LineUpModelImpl(Reloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public int getEventId() {
        // Returns -1 until the first update, or when the last update carried a null event.
        return this.event == null ? -1 : this.event.getId();
    }

    @Override
    public void refresh() {
        reloader.reload();
    }

    @Override
    public Observable observe() {
        // When the subscriber falls behind, only the most recent notification is kept and older
        // ones are dropped.
        return subject.onBackpressureLatest();
    }

    @Override
    public void update(GameItem gameItem) {
        event = gameItem.event;
        DataNotification2 notification = new DataNotification2(gameItem.event, gameItem.hasSubscriptions);
        subject.onNext(notification);
    }
}
