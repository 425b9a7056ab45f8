/*
 * Binds the six child views of SmallEventView by id and clears them again on unbind. The score
 * view and both logos are checked against SmallScoreView and SimpleDraweeView. A layout with
 * another widget at those ids fails with an IllegalStateException when the binding is built.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.vellanix.apps.khl.widgets.game.SmallScoreView;

import butterknife.internal.Utils;

public final class SmallEventView_ViewBinding implements Unbinder {
    private SmallEventView target;

    public SmallEventView_ViewBinding(SmallEventView target, View view) {
        this.target = target;

        target.mScoreView = Utils.findRequiredViewAsType(view, 2131362653, "field 'mScoreView'", SmallScoreView.class);
        // The divider is only switched between visible and invisible, so it is looked up as a
        // plain View with no type check.
        target.mTopDividerView = Utils.findRequiredView(view, 2131362876, "field 'mTopDividerView'");
        target.mDateTextView = Utils.findRequiredViewAsType(view, 2131362065, "field 'mDateTextView'", TextView.class);
        target.mNameTextView = Utils.findRequiredViewAsType(view, 2131362484, "field 'mNameTextView'", TextView.class);
        target.mLeftTeamLogoView = Utils.findRequiredViewAsType(view, 2131362313, "field 'mLeftTeamLogoView'", SimpleDraweeView.class);
        target.mRightTeamLogoView = Utils.findRequiredViewAsType(view, 2131362625, "field 'mRightTeamLogoView'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        SmallEventView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so a second call throws instead of clearing fields that are already
        // cleared.
        this.target = null;

        target.mScoreView = null;
        target.mTopDividerView = null;
        target.mDateTextView = null;
        target.mNameTextView = null;
        target.mLeftTeamLogoView = null;
        target.mRightTeamLogoView = null;
    }
}
