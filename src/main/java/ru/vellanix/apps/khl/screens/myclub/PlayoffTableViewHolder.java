/*
 * Shows an Item.Table's playoff pair in a PlayoffTableView that forms the whole row, on a white
 * bordered background. The view gets one fixed EventStateChecker for its lifetime. That checker
 * forwards each event-state query to the Callback of the current bind, so rebinding swaps the
 * callback without handing the view a new checker.
 */
package ru.vellanix.apps.khl.screens.myclub;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.widgets.Bindable;
import ru.vellanix.apps.khl.widgets.playoff.EventStateChecker;
import ru.vellanix.apps.khl.widgets.playoff.PlayoffTableView;

final class PlayoffTableViewHolder extends RecyclerView.ViewHolder implements Bindable {
    private final PlayoffTableView mPlayoffTableView;
    private Callback mCallback;
    private final EventStateChecker mEventStateChecker = new EventStateChecker() {
        @Override
        public Event.State getEventState(int eventIndex) {
            // After unbind, or before any bind, every state query answers null.
            return mCallback == null ? null : mCallback.getEventState(eventIndex);
        }
    };

    PlayoffTableViewHolder(ViewGroup parentView) {
        super(new PlayoffTableView(parentView.getContext()));
        itemView.setBackgroundResource(R.drawable.white_rect_with_borders);
        mPlayoffTableView = (PlayoffTableView) itemView;
    }

    void bind(Item.Table tableItem,
              Callback callback) {
        mCallback = callback;
        mPlayoffTableView.bind(tableItem.playoff.getPair(), mEventStateChecker);
    }

    @Override
    public void unbind() {
        mCallback = null;
    }

    interface Callback extends EventStateChecker {
    }
}
