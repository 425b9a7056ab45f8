/*
 * Gives the fun screen's model the current game item and a way to toggle event subscriptions.
 * setGameItem pushes into a BehaviorRelay, so a subscriber to gameItem() first gets the latest
 * item and then later ones. Serialized emission allows setGameItem to be called from more than one
 * thread. The fragment is held weakly, and toggleSubscriptions does nothing once it is gone.
 */
package ru.vellanix.apps.khl.screens.game.fun;

import com.jakewharton.rxrelay.BehaviorRelay;

import java.lang.ref.WeakReference;

import ru.vellanix.apps.khl.screens.game.AppGameFragment;
import ru.vellanix.apps.khl.screens.game.GameItem;
import ru.vellanix.apps.khl.screens.game.GameItemFragment;

import rx.Observable;

final class GameItemFragmentModelDelegate implements FunContract.ModelDelegate {

    private final BehaviorRelay<GameItem> mGameItemRelay = BehaviorRelay.create();

    private final WeakReference<GameFunFragment> mFragmentRef;

    public GameItemFragmentModelDelegate(GameItemFragment fragment) {
        // The cast requires the passed fragment to be a GameFunFragment; anything else throws
        // ClassCastException here.
        mFragmentRef = new WeakReference<>((GameFunFragment) fragment);
    }

    void setGameItem(final GameItem gameItem) {
        mGameItemRelay.call(gameItem);
    }

    @Override
    public Observable<GameItem> gameItem() {
        return mGameItemRelay.serialize();
    }

    @Override
    public void toggleSubscriptions() {
        final GameFunFragment fragment = mFragmentRef == null ? null : mFragmentRef.get();
        if (fragment != null) {
            ((AppGameFragment) fragment.getParentFragment()).toggleSubscriptionsForEvent();
        }
    }

}
