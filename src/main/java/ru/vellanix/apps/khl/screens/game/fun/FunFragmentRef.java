/*
 * Connects the model to the fragment without keeping it alive. The fragment is held weakly, and
 * game items given to store go into a BehaviorRelay, which replays the latest item to each new
 * subscriber. refresh asks the parent GameFragment for notification permission and does nothing
 * once the fragment has been collected.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import androidx.annotation.NonNull;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.lang.ref.WeakReference;

import rx.Observable;

import app.game.GameFragment;
import app.game.GameItem;
import app.game.GameItemFragment;

final class FunFragmentRef implements FunCallback {
    private final BehaviorRelay repository = BehaviorRelay.create();
    private final WeakReference fragmentRef;
    public FunFragmentRef(GameItemFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void refresh() {
        FunFragment fragment = fragmentRef == null ? null : (FunFragment) fragmentRef.get();
        if (fragment != null) {
            GameFragment gameFragment = (GameFragment) fragment.getParentFragment();
            gameFragment.requestNotificationPermission();
        }
    }

    @NonNull
    @Override
    public Observable getItems() {
        return repository.serialize();
    }

    void store(GameItem gameItem) {
        repository.call(gameItem);
    }
}
