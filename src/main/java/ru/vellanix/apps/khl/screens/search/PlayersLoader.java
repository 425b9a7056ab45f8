package ru.vellanix.apps.khl.screens.search;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.api.KhlRepository;

import rx.Completable;
import rx.Observable;

import ru.vellanix.apps.khl.model.Player;
import ru.vellanix.apps.khl.storage.PlayersDataStorage;

/**
 * Loads players from storage, or from the repository when storage has none, one load at a time. A
 * second subscriber blocks in lock() until the first one emits or fails.
 */
final class PlayersLoader {

    private final KhlRepository cache;
    private final ReentrantLock lock = new ReentrantLock();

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

    private static Completable acquireLock(ReentrantLock lock) {
        return Completable.fromAction(lock::lock);
    }

    private void release(Object unused) {
        lock.unlock();
    }

    Observable loadPlayers() {
        return acquireLock(lock)
                .andThen(cachedPlayers())
                .switchIfEmpty(savePlayers())
                .map(players -> (List) players)
                .doOnNext(this::release)
                .doOnError(this::release);
    }
}
