package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import u0.c_2;

/**
 * Binding for LiveTranslationCommentView. mPlayButton is a plain View, so unlike the text fields
 * it is fetched without a class argument.
 */
public final class LiveTranslationCommentView_ViewBinding implements Unbinder {
    private LiveTranslationCommentView target;

    public LiveTranslationCommentView_ViewBinding(LiveTranslationCommentView target, View source) {
        this.target = target;
        target.mNameTextView = (TextView) c_2.d(source, 2131362488, "field 'mNameTextView'", TextView.class);
        target.mTimeTextView = (TextView) c_2.d(source, 2131362840, "field 'mTimeTextView'", TextView.class);
        target.mPlayButton = c_2.c(source, 2131362232, "field 'mPlayButton'");
    }

    @Override
    public void unbind() {
        LiveTranslationCommentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNameTextView = null;
        target.mTimeTextView = null;
        target.mPlayButton = null;
    }
}
