/*
 * Looks up the name and time texts and the play button of a LiveTranslationCommentView by id, and
 * clears all three on unbind. unbind drops the target first, so a second call throws
 * IllegalStateException.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class LiveTranslationCommentView_ViewBinding implements Unbinder {
    private LiveTranslationCommentView target;

    public LiveTranslationCommentView_ViewBinding(LiveTranslationCommentView target, View source) {
        this.target = target;
        target.mNameTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362488, "field 'mNameTextView'", TextView.class);
        target.mTimeTextView = (TextView) Utils.findRequiredViewAsType(source, 2131362840, "field 'mTimeTextView'", TextView.class);
        // The play button is looked up without a type check, matching its plain View field, so any
        // view class at that id is accepted.
        target.mPlayButton = Utils.findRequiredView(source, 2131362232, "field 'mPlayButton'");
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
