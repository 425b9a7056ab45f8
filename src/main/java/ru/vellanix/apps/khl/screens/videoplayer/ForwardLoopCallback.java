/*
 * Loops the forward arrow animation of SeekByTapButtons: each time a run ends it is started again,
 * unless the forward label has been hidden by then.
 */
package ru.vellanix.apps.khl.screens.videoplayer;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

class ForwardLoopCallback extends Animatable2Compat.AnimationCallback {

    final SeekByTapButtons buttons;

    ForwardLoopCallback(SeekByTapButtons buttons) {
        this.buttons = buttons;
    }

    // Restarts the animation while the indicator is still shown
    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Posting runs the visibility check later on the label's message queue, after this end
        // callback has returned, not inside it.
        buttons.forwardText.post(() -> {
            if (buttons.forwardText.getVisibility() == View.VISIBLE) {
                buttons.forwardDrawable.start();
            }
        });
    }

}
