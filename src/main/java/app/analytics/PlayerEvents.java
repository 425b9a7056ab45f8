/*
 * Reports player events to YandexMetrica. Cast events go out as fixed JSON strings under one event
 * name, while geo errors are handed to a GeoBlockEvents instance that reports them under its own
 * event name.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import ru.vellanix.apps.khl.model.GeoError;

public final class PlayerEvents {
    private GeoBlockEvents geoBlockEvents = new GeoBlockEvents();

    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Player", json);
    }

    public void sendGoogleCastAvailable() {
        sendEvent("{\"GoogleCast\":\"Available\"}");
    }

    public void sendGoogleCastStartSession() {
        sendEvent("{\"GoogleCast\":{\"Action\":\"StartSession\"}}");
    }

    public void trackGeoError(GeoError geoError) {
        this.geoBlockEvents.trackCountry(geoError);
    }

    public void trackGeoErrorClick(GeoError geoError) {
        this.geoBlockEvents.trackCountryClick(geoError);
    }
}
