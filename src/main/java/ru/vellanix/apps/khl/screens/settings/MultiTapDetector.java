/*
 * Runs an action after a timed tap pattern: five taps, each within 1500 ms of the previous one,
 * then one more tap 7 to 13 seconds later. Trace: taps one to five quickly raise tapCount to 5,
 * then a tap after 9 s runs the action, and because 9000 is not below 1500 the count drops back to
 * 0.
 */
package ru.vellanix.apps.khl.screens.settings;

import android.os.SystemClock;

import ru.vellanix.apps.khl.utils.function.Action;

final class MultiTapDetector {

    private final Action action;
    private int tapCount = 0;
    private long lastTapTime = 0;

    public MultiTapDetector(Action action) {
        this.action = action;
    }

    void onTap() {
        long now = SystemClock.elapsedRealtime();
        long diff = now - lastTapTime;

        // A tap when the count is 0 only starts a sequence, so lastTapTime's initial 0 is never
        // used for a gap.
        if (tapCount == 0) {
            tapCount++;
        } else {
            if (tapCount == 5) {
                //Check if our diff is between 7 and 13 seconds.
                if (diff > 7000 && diff < 13000) {
                    action.run();
                } else {
                    tapCount = 0;
                }
            }

            // Also runs after a count of 5. A quick tap there resets to 0 and then counts as 1,
            // while any slow tap resets to 0, and the tap after that starts over.
            if (diff < 1500) {
                tapCount++;
            } else {
                tapCount = 0;
            }
        }

        lastTapTime = SystemClock.elapsedRealtime();
    }

}
