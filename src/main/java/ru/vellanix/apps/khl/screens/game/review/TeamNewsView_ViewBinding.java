/*
 * Sets the logo, title, date and time fields of TeamNewsView from the given root and nulls them on
 * unbind. The logo must be a SimpleDraweeView and the other three must be TextViews. A missing or
 * wrongly typed view raises an IllegalStateException naming the field.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public final class TeamNewsView_ViewBinding implements Unbinder {
    private TeamNewsView target;

    public TeamNewsView_ViewBinding(TeamNewsView target, View view) {
        this.target = target;

        target.mTeamLogoView = Utils.findRequiredViewAsType(view, 2131362807, "field 'mTeamLogoView'", SimpleDraweeView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(view, 2131362851, "field 'mTitleTextView'", TextView.class);
        target.mDateTextView = Utils.findRequiredViewAsType(view, 2131362065, "field 'mDateTextView'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(view, 2131362839, "field 'mTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        TeamNewsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw instead of quietly succeeding.
        this.target = null;

        target.mTeamLogoView = null;
        target.mTitleTextView = null;

        target.mDateTextView = null;
        target.mTimeTextView = null;
    }
}
