/*
 * Loops the rewind arrow animation of SeekByTapButtons: each time a run ends it is started again,
 * unless the rewind label has been hidden by then.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

class RewindLoopCallback extends Animatable2Compat.AnimationCallback {

    final SeekByTapButtons buttons;

    RewindLoopCallback(SeekByTapButtons buttons) {
        this.buttons = buttons;
    }

    // Restarts the animation while the indicator is still shown
    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Posting runs the visibility check later on the label's message queue, after this end
        // callback has returned, not inside it.
        buttons.rewindText.post(() -> {
            if (buttons.rewindText.getVisibility() == View.VISIBLE) {
                buttons.rewindDrawable.start();
            }
        });
    }

}
