package time;

import android.os.SystemClock;

/**
 * Clocks that do not come from the component holder.
 */
public final class Clocks {

    private Clocks() {
    }

    /**
     * The device's wall clock (System.currentTimeMillis).
     */
    public static Clock newClock() {
        return System::currentTimeMillis;
    }

    /**
     * Milliseconds since boot: not changed by the user setting the date, so fit for intervals.
     */
    public static Clock elapsedRealtime() {
        return SystemClock::elapsedRealtime;
    }
}
