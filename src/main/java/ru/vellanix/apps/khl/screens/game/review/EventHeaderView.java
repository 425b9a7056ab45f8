/*
 * A titled header that shows a playoff pair and marks one entry as in progress. bind accepts only
 * a PlayoffPairHolder and ignores other data, which leaves the earlier content in place.
 */
package ru.vellanix.apps.khl.screens.game.review;

import app.feed.items.PlayoffPairHolder;

import android.content.Context;
import android.text.format.DateUtils;

import app.playoff.PlayoffPairView;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;

final class EventHeaderView extends HeaderLinearLayout {

    private PlayoffPairView teamEvents;

    public EventHeaderView(Context context) {
        super(context);
        init();
    }

    /**
     * The status callback returns IN_PROGRESS only when the id it receives equals the event's id
     * and the event starts today, and it returns null otherwise.
     */
    private void bindHeader(PlayoffPairHolder cellData) {
        setHeaderTitle(cellData.id);
        teamEvents.bind(cellData.playoffPair, (teamId) -> {
            if (teamId == cellData.event.getId() && DateUtils.isToday(cellData.event.getStartAt())) {
                return Event.State.IN_PROGRESS;
            } else {
                return null;
            }
        });
    }

    private void init() {
        addView(teamEvents = new PlayoffPairView(getContext()));
    }

    public void bind(Object data) {
        if (data instanceof PlayoffPairHolder) {
            this.bindHeader((PlayoffPairHolder) data);
        }
    }
}
