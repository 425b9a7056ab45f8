package ru.vellanix.apps.khl.screens.game.lineup;

import app.game.GameItem;

import ru.vellanix.apps.khl.model.Event;

final class LineUpModelImpl implements LineUpModel {

    private final Reloader reloader;

    private final F4.a_2 subject = F4.a_2.f1();

    /**
     * Volatile, so a read in getEventId sees the latest write from update on any thread.
     */
    private volatile Event event;

    LineUpModelImpl(Reloader reloader) {
        this.reloader = reloader;
    }

    @Override
    public int getEventId() {
        return this.event == null ? -1 : this.event.getId();
    }

    @Override
    public void refresh() {
        reloader.reload();
    }

    @Override
    public x9.e_2 observe() {
        return subject.l0();
    }

    @Override
    public void update(GameItem gameItem) {
        // Stored before the push, so getEventId already returns the new id when the notification
        // is pushed.
        event = gameItem.event;
        DataNotification2 notification = new DataNotification2(gameItem.event, gameItem.hasSubscriptions);
        subject.b(notification);
    }
}
