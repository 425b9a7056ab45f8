/*
 * Assigns both counter text fields of a HeadToHeadView from the source view by id, and clears them
 * on unbind. A missing or mistyped view throws at construction, and calling unbind twice throws
 * IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class HeadToHeadView_ViewBinding implements Unbinder {
    private HeadToHeadView target;

    public HeadToHeadView_ViewBinding(HeadToHeadView target, View source) {
        this.target = target;
        target.mCounterTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362049, "field 'mCounterTextView'", TextView.class);
        target.mCounterRightTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362051, "field 'mCounterRightTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        HeadToHeadView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCounterTextView = null;
        target.mCounterRightTextView = null;
    }
}
