/*
 * Fills the image and number fields of a LineUpPlayerView from a source view hierarchy, and
 * releases them through unbind. Each instance holds its target until unbind clears it, so unbind
 * may run only once.
 */
package ru.vellanix.apps.khl.screens.game.lineup.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public final class LineUpPlayerView_ViewBinding implements Unbinder {
    private LineUpPlayerView target;

    /**
     * Each lookup is required and typed, so a missing view or a view of another class makes
     * construction throw instead of leaving a field null.
     */
    public LineUpPlayerView_ViewBinding(LineUpPlayerView target, View source) {
        this.target = target;
        target.mImageView = (SimpleDraweeView) Utils.findRequiredViewAsType(source, 2131362269, "field 'mImageView'", SimpleDraweeView.class);
        target.mNumberTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362518, "field 'mNumberTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LineUpPlayerView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mImageView = null;
        target.mNumberTextView = null;
    }
}
