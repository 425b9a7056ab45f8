package app.analytics;

import com.yandex.metrica.YandexMetrica;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test host for AppMetrica's event upload (its servers can't be reached): keeps the reported events. */
@Implements(YandexMetrica.class)
public class ShadowYandexMetrica {

    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void reportEvent(String name, String json) {
        events.add(name + " " + json);
    }

    @Implementation
    protected static void reportEvent(String name, Map<String, Object> attributes) {
        events.add(name + " " + new java.util.TreeMap<>(attributes));
    }
}
