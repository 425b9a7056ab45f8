package ru.vellanix.apps.khl.screens.search;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import app.api.KhlRepository;

import rx.Observable;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.storage.PlayersDataStorage;

/**
 * Loads players from storage, or from the repository when storage has none, one load at a time. A
 * second subscriber blocks in acquireLock() until the first one emits, fails, completes or unsubscribes.
 */
final class PlayersLoader {

    private final KhlRepository cache;
    private final Semaphore lock = new Semaphore(1);

    public PlayersLoader(KhlRepository feedProvider) {
        this.cache = feedProvider;
    }

    private static Observable cachedPlayers() {
        // Deferred so storage is read only once the lock is held. A waiting load therefore sees
        // the players saved by the load before it.
        return Observable.defer(() -> {
            Player[] players = PlayersDataStorage.getPlayers();
            if (players == null) {
                return Observable.empty();
            }
            return Observable.just(Arrays.asList(players));
        });
    }

    private Observable savePlayers() {
        // Players are saved before mapping, so the next load finds them in storage.
        return cache.getPlayers()
                .doOnNext(players -> PlayersDataStorage.setPlayers((Player[]) players))
                .map(players -> Arrays.asList((Player[]) players));
    }

    private Semaphore acquireLock() {
        lock.acquireUninterruptibly();
        return lock;
    }

    private void release(Semaphore held) {
        // A semaphore, unlike a lock, may be released by the thread that unsubscribes.
        held.release();
    }

    Observable loadPlayers() {
        // using releases once, on completion, error or unsubscription, also when the subscriber
        // was unsubscribed while waiting.
        return Observable.using(this::acquireLock,
                held -> cachedPlayers()
                        .switchIfEmpty(savePlayers())
                        .map(players -> (List) players),
                this::release, true);
    }
}
