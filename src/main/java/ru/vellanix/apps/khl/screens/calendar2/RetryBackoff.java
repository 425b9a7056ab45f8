package ru.vellanix.apps.khl.screens.calendar2;

import java.util.concurrent.TimeUnit;

abstract class RetryBackoff {

    /**
     * Fixed pause of 5000 ms after an error, with no growth between retries.
     */
    private static final long RETRY_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);

    /**
     *
     * @param throwable if exeception is not {@code null} thread will sleep for fixed time and
     *                  interruption status will be restored if interrupted
     */
    static void pauseAfterError(Throwable throwable) {
        // A null throwable returns at once. An interrupted sleep re-sets the flag so later
        // isInterrupted2 checks still see it.
        if (throwable != null) {
            try {
                Thread.sleep(RETRY_DELAY_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
