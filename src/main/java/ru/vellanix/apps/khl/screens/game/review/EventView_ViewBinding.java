/*
 * Looks up both logo views, the date text and the score view of an EventView in the source
 * hierarchy and assigns them to its fields, then clears them on unbind. Lookups are required and
 * typed, so a missing id or a view of another class throws during construction. unbind drops the
 * target first, which makes any later unbind throw IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.screens.calendar.CalendarScoreView;

import butterknife.internal.Utils;

public final class EventView_ViewBinding implements Unbinder {
    private EventView target;

    public EventView_ViewBinding(EventView target, View source) {
        this.target = target;
        target.mLeftTeamLogoView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, 2131362313, "field 'mLeftTeamLogoView'", SimpleDraweeView.class);
        target.mRightTeamLogoView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, 2131362625, "field 'mRightTeamLogoView'", SimpleDraweeView.class);
        target.mDateTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362065, "field 'mDateTextView'", TextView.class);
        target.mScoreView = (CalendarScoreView) Utils.findRequiredViewAsType(source, 2131362642, "field 'mScoreView'", CalendarScoreView.class);
    }

    @Override
    public void unbind() {
        EventView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLeftTeamLogoView = null;
        target.mRightTeamLogoView = null;
        target.mDateTextView = null;
        target.mScoreView = null;
    }
}
