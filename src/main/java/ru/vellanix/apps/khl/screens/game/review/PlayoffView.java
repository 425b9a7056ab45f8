/*
 * Shows one playoff pair under a header. display takes any object but acts only on a
 * PlayoffPairHolder: its title goes to the header, and its pair is bound to a table view that init
 * creates and adds as a child. The state callback passed with the pair reports IN_PROGRESS only
 * for the holder's own event, and only if that event starts today; every other id gets null.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import butterknife.ButterKnife;

import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.screens.game.ObjectDisplay;
import ru.vellanix.apps.khl.screens.game.review.entities.PlayoffPairHolder;
import ru.vellanix.apps.khl.widgets.HeaderLinearLayout;
import ru.vellanix.apps.khl.widgets.playoff.PlayoffTableView;

final class PlayoffView extends HeaderLinearLayout implements ObjectDisplay {

    private PlayoffTableView mPlayoffTableView;

    public PlayoffView(Context context) {
        super(context);
        init();
    }

    public PlayoffView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayoffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addView(mPlayoffTableView = new PlayoffTableView(getContext()));
        ButterKnife.bind(this);
    }

    @Override
    public void display(Object object) {
        // Other types, null included, are ignored, and the last bound content stays on screen.
        if (object instanceof PlayoffPairHolder) {
            displayItem((PlayoffPairHolder) object);
        }
    }

    private void displayItem(PlayoffPairHolder item) {
        setHeaderTitle(item.title);

        mPlayoffTableView.bind(item.playoffPair, eventId -> {
            if (eventId == item.event.getId() && DateUtils.isToday(item.event.getStartAt())) {
                return Event.State.IN_PROGRESS;
            } else {
                return null;
            }
        });
    }

}
