/*
 * Base for child fragments of an AppGameFragment that display a GameItem. Updates are delivered
 * only between onStart and onStop, and each start pushes the parent's current item so a stopped
 * child catches up.
 */
package ru.vellanix.apps.khl.screens.game;

import androidx.fragment.app.Fragment;

public abstract class GameItemFragment extends Fragment {

    private boolean mStarted;

    @Override
    public void onStart() {
        super.onStart();

        mStarted = true;
        notifyGameItemUpdated(getGameItem());
    }

    @Override
    public void onStop() {
        mStarted = false;

        super.onStop();
    }

    /**
     * Ignored while stopped; the next onStart resends the current item.
     */
    public final void notifyGameItemUpdated(final GameItem item) {
        if (mStarted) {
            onUpdateGameItem(item);
        }
    }

    protected abstract void onUpdateGameItem(final GameItem item);

    protected final GameItem getGameItem() {
        // The parent fragment must be an AppGameFragment, or this cast throws ClassCastException.
        return ((AppGameFragment)getParentFragment()).getGameItem();
    }

    protected final void toggleSubscriptionsForEvent() {
        ((AppGameFragment)getParentFragment()).toggleSubscriptionsForEvent();
    }
}
