/*
 * Reports Google Cast availability and session start under the event name "Player", each as a
 * prebuilt JSON parameter string.
 */
package ru.vellanix.apps.khl.analytics;

import com.yandex.metrica.YandexMetrica;

public final class PlayerAnalyticsHelper {
    private static final String EVENT = "Player";

    private static final String CAST_AVAILABLE_PARAMS = "{\"GoogleCast\":\"Available\"}";
    /**
     * This object is nested, unlike the flat availability one, so the session action sits under
     * the GoogleCast key.
     */
    private static final String CAST_STARTED_PARAMS = "{\"GoogleCast\":{\"Action\":\"StartSession\"}}";

    public void reportCastAvailable() {
        report(CAST_AVAILABLE_PARAMS);
    }

    public void reportCastStarted() {
        report(CAST_STARTED_PARAMS);
    }


    private static void report(String params) {
        YandexMetrica.reportEvent(EVENT, params);
    }

}
