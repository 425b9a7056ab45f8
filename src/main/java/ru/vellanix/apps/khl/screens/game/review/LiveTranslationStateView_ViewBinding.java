/*
 * Looks up the name and time TextViews of LiveTranslationStateView from the given root. It fails
 * with an IllegalStateException naming the field when either id is absent or is not a TextView.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class LiveTranslationStateView_ViewBinding implements Unbinder {
    private LiveTranslationStateView target;

    public LiveTranslationStateView_ViewBinding(LiveTranslationStateView target, View view) {
        this.target = target;

        target.mNameTextView = Utils.findRequiredViewAsType(view, 2131362488, "field 'mNameTextView'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(view, 2131362840, "field 'mTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveTranslationStateView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes a repeated unbind throw. The fields are then nulled so
        // the view no longer holds its children.
        this.target = null;

        target.mNameTextView = null;
        target.mTimeTextView = null;
    }
}
