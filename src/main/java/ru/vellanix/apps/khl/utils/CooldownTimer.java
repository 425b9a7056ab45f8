/*
 * Measures a fixed-length cooldown against SystemClock.elapsedRealtime, which keeps counting
 * through deep sleep and is not affected by wall-clock changes. start records the moment,
 * remainingMillis reports what is left, and reset clears the start and publishes this timer to the
 * relay.
 */
package ru.vellanix.apps.khl.utils;

import android.os.SystemClock;

import com.jakewharton.rxrelay.PublishRelay;

public final class CooldownTimer {
    private final long durationMillis;

    private PublishRelay registry = PublishRelay.create();
    /**
     * -1 means not started. The field is volatile, so a read on another thread sees the latest
     * start or reset.
     */
    private volatile long startedAt = -1;

    public CooldownTimer(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void reset() {
        startedAt = -1;
        registry.call(this);
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public long remainingMillis() {
        // Read once into a local, so the -1 check and the arithmetic use the same value even if
        // reset runs in between.
        long startedAt = this.startedAt;

        return startedAt == -1
            ? 0
            : Math.max(0, (startedAt + durationMillis) - SystemClock.elapsedRealtime());
    }
}
