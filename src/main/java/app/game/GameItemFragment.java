package app.game;

import androidx.fragment.app.Fragment;

/**
 * Game items reach onGameItem only between onStart and onStop. onStart pulls the current item from the parent,
 * which must be a GameFragment.
 */
public abstract class GameItemFragment extends Fragment {

    private boolean resumed;

    @Override
    public void onStart() {
        super.onStart();

        resumed = true;

        deliverGameItem(getGameItem());
    }

    protected final GameItem getGameItem() {
        return ((GameFragment) getParentFragment()).getGameState();
    }

    @Override
    public void onStop() {
        resumed = false;

        super.onStop();
    }

    public final void deliverGameItem(final GameItem gameItem) {
        if (resumed) {
            onGameItem(gameItem);
        }
    }

    protected abstract void onGameItem(GameItem gameItem);

    protected final void closeGame() {
        ((GameFragment) getParentFragment()).requestNotificationPermission();
    }
}
