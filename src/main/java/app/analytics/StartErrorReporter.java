/*
 * Throttles start-error reports to YandexMetrica with a counter kept in this instance.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class StartErrorReporter {
    private int errorCount = 0;

    // Reports only every fifth start error
    public void trackError(Throwable error) {
        // The count runs 1 to 4 without reporting; on 5 it resets to 0 and that error is sent, so
        // the four before it are dropped.
        this.errorCount++;
        if (this.errorCount >= 5) {
            this.errorCount = 0;
            YandexMetrica.reportError("StartErrors", null, error);
        }
    }
}
