/*
 * Reports geo-blocking events to YandexMetrica as maps rather than JSON strings.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.Collections;
import java.util.Map;

import ru.vellanix.apps.khl.model.GeoError;

public final class GeoBlockEvents {
    private static void sendEvent(Map map) {
        YandexMetrica.reportEvent("Геоблокировка", map);
    }

    public void trackCountry(GeoError geoError) {
        sendEvent(Collections.singletonMap("Страна", geoError.getCountry()));
    }

    public void trackCountryClick(GeoError geoError) {
        // The click is nested: the outer value is another map from the country to a click marker,
        // so here the country becomes a key rather than a value.
        Map singletonMap = Collections.singletonMap(geoError.getCountry(), "Клик");
        sendEvent(Collections.singletonMap("Страна", singletonMap));
    }
}
