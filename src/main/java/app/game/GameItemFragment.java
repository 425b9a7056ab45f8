package app.game;

import androidx.fragment.app.Fragment;

/**
 * Game items reach onGameItem only between H3 and I3. H3 pulls the current item from the parent,
 * which must be a GameFragment.
 */
public abstract class GameItemFragment extends Fragment {

    private boolean resumed;

    @Override
    public void H3() {
        super.H3();

        resumed = true;

        deliverGameItem(getGameItem());
    }

    protected final GameItem getGameItem() {
        return ((GameFragment) u2()).getGameState();
    }

    @Override
    public void I3() {
        resumed = false;

        super.I3();
    }

    public final void deliverGameItem(final GameItem gameItem) {
        if (resumed) {
            onGameItem(gameItem);
        }
    }

    protected abstract void onGameItem(GameItem gameItem);

    protected final void closeGame() {
        ((GameFragment) u2()).requestNotificationPermission();
    }
}
