/*
 * Binds the title, the two value labels and the two progress bars of
 * StatisticalIndicatorViewHolder from its item view, and clears them on unbind. Every lookup
 * checks both presence and type. If the view at an expected id is not a TextView or ProgressBar,
 * an IllegalStateException naming the field is raised.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class StatisticalIndicatorViewHolder_ViewBinding implements Unbinder {
    private StatisticalIndicatorViewHolder target;

    public StatisticalIndicatorViewHolder_ViewBinding(StatisticalIndicatorViewHolder target, View view) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(view, 2131362848, "field 'mTitle'", TextView.class);
        target.mLeftValue = Utils.findRequiredViewAsType(view, 2131362317, "field 'mLeftValue'", TextView.class);
        target.mRightValue = Utils.findRequiredViewAsType(view, 2131362629, "field 'mRightValue'", TextView.class);
        target.mLeftProgress = Utils.findRequiredViewAsType(view, 2131362309, "field 'mLeftProgress'", ProgressBar.class);
        target.mRightProgress = Utils.findRequiredViewAsType(view, 2131362620, "field 'mRightProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        StatisticalIndicatorViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before the fields are cleared, so a second call finds null and
        // throws.
        this.target = null;

        target.mTitle = null;
        target.mLeftValue = null;
        target.mRightValue = null;
        target.mLeftProgress = null;
        target.mRightProgress = null;
    }
}
