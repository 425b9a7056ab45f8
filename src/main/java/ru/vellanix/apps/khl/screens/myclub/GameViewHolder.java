/*
 * Card in the club list that shows one playoff pair. bind stores the state provider and passes the
 * item's pair to PlayoffPairView together with a fixed delegate. The delegate reads the current
 * listener on every lookup, so clearing it in run(), which the adapter calls on recycle, cuts the
 * view off from the old provider without rebinding the view. While no listener is set, lookups
 * return null.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.widgets.ActionCallback;

import app.playoff.EventStateProvider;
import app.playoff.PlayoffPairView;

final class GameViewHolder extends RecyclerView.ViewHolder implements ActionCallback {

    /**
     * Adds nothing to EventStateProvider. It names the provider type that the adapter's callbacks
     * implement.
     */
    interface GameStateProvider extends EventStateProvider {

    }

    private final PlayoffPairView gameView;

    private GameStateProvider listener;
    private final EventStateProvider stateDelegate = new EventStateProvider() {
        @Override
        public Event.State getEventState(int eventId) {
            if (listener == null) {
                return null;
            }

            return listener.getEventState(eventId);
        }
    };

    GameViewHolder(ViewGroup parent) {
        super(new PlayoffPairView(parent.getContext()));
        itemView.setBackgroundResource(2131231645);
        gameView = (PlayoffPairView) itemView;
    }

    void bind(MyClubItem.Table item, GameStateProvider listener) {
        this.listener = listener;
        gameView.bind(item.playoff.getPair(), stateDelegate);
    }

    @Override
    public void run() {
        listener = null;
    }
}
