package ru.vellanix.apps.khl.screens.game.fun;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.game.GameFragment;
import app.game.GameItem;
import app.game.GameItemFragment;

/**
 * Holds the fragment weakly so this callback does not keep it alive; refresh does nothing once it
 * is collected.
 */
final class FunFragmentRef implements FunCallback {
    private final F4.a_2 repository = F4.a_2.f1();
    private final WeakReference fragmentRef;
    public FunFragmentRef(GameItemFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void refresh() {
        FunFragment fragment = fragmentRef == null ? null : (FunFragment) fragmentRef.get();
        if (fragment != null) {
            // The cast assumes a GameFragment host; any other host throws ClassCastException.
            GameFragment gameFragment = (GameFragment) fragment.u2();
            gameFragment.requestNotificationPermission();
        }
    }

    @NonNull
    @Override
    public x9.e_2 getItems() {
        return repository.w0();
    }

    void store(GameItem gameItem) {
        repository.b(gameItem);
    }
}
