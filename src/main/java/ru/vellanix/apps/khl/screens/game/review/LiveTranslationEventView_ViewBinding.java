/*
 * Fills the five view fields of LiveTranslationEventView from the given root and clears them again
 * on unbind. Every lookup is required: a missing id, or a view that is not a TextView for any of
 * the three text fields, raises an IllegalStateException naming the field.
 */
package ru.vellanix.apps.khl.screens.game.review;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public final class LiveTranslationEventView_ViewBinding implements Unbinder {
    private LiveTranslationEventView target;

    public LiveTranslationEventView_ViewBinding(LiveTranslationEventView target, View view) {
        this.target = target;

        target.mNameTextView = Utils.findRequiredViewAsType(view, 2131362488, "field 'mNameTextView'", TextView.class);
        target.mTimeTextView = Utils.findRequiredViewAsType(view, 2131362840, "field 'mTimeTextView'", TextView.class);
        target.mIndicatorTextView = Utils.findRequiredViewAsType(view, 2131362273, "field 'mIndicatorTextView'", TextView.class);
        // The camera mark and play button are kept as plain View, so only their presence is
        // checked, not their type.
        target.mIndicatorCameraView = Utils.findRequiredView(view, 2131362272, "field 'mIndicatorCameraView'");
        target.mPlayButton = Utils.findRequiredView(view, 2131362232, "field 'mPlayButton'");
    }

    @Override
    public void unbind() {
        LiveTranslationEventView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind finds null and throws instead of running
        // again.
        this.target = null;

        target.mNameTextView = null;
        target.mTimeTextView = null;
        target.mIndicatorTextView = null;
        target.mIndicatorCameraView = null;
        target.mPlayButton = null;
    }
}
