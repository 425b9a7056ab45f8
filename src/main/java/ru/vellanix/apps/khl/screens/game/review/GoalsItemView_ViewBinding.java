/*
 * Binds the text, score and indicator views of a GoalsItemView by id and type from a source
 * hierarchy, and nulls each of them on unbind. The target reference is what makes the binding
 * usable once: unbind clears it, and a later call throws.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import ru.vellanix.apps.khl.widgets.FontTextView;

import butterknife.internal.Utils;

public final class GoalsItemView_ViewBinding implements Unbinder {
    private GoalsItemView target;

    /**
     * Both score views are looked up as FontTextView because bind calls setFontFamily on them. A
     * plain TextView at those ids would fail here at construction rather than later in bind.
     */
    public GoalsItemView_ViewBinding(GoalsItemView target, View source) {
        this.target = target;
        target.mGameTimeTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362223, "field 'mGameTimeTextView'", TextView.class);
        target.mLeftScoreTextView = (FontTextView) Utils.findRequiredViewAsType(source, 2131362310, "field 'mLeftScoreTextView'", FontTextView.class);
        target.mRightScoreTextView = (FontTextView) Utils.findRequiredViewAsType(source, 2131362621, "field 'mRightScoreTextView'", FontTextView.class);
        target.mAuthorTextView = (TextView) Utils.findRequiredViewAsType(source, 2131361906, "field 'mAuthorTextView'", TextView.class);
        target.mAssistTextView = (TextView) Utils.findRequiredViewAsType(source, 2131361902, "field 'mAssistTextView'", TextView.class);
        target.mVideoIndicatorView = (ImageView) Utils.findRequiredViewAsType(source, 2131362912, "field 'mVideoIndicatorView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes the binding one-shot: the next call sees null
        // and throws IllegalStateException instead of nulling the fields again.
        GoalsItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mGameTimeTextView = null;
        target.mLeftScoreTextView = null;
        target.mRightScoreTextView = null;
        target.mAuthorTextView = null;
        target.mAssistTextView = null;
        target.mVideoIndicatorView = null;
    }
}
