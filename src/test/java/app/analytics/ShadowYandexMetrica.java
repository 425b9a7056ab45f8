/*
 * Replaces YandexMetrica's static report methods with Robolectric implementations. Each one
 * appends a readable line to the shared reports list and then calls the real library method
 * through a Direct reflector, so the library still receives every call. Tests read and clear the
 * list between steps.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test-side view of what the app hands to AppMetrica: keeps each reported event's name and
 * attributes ("name json", "name {map}", "name error"), then passes the call on to the library.
 */
@Implements(YandexMetrica.class)
public class ShadowYandexMetrica {

    /**
     * A copy-on-write list lets reports made on other threads be added while the test thread
     * iterates or compares the list.
     */
    public static final List<String> reports = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void reportEvent(String name, String json) {
        reports.add(name + " " + json);
        reflector(Library.class).reportEvent(name, json);
    }

    @Implementation
    protected static void reportEvent(String name, Map<String, Object> attributes) {
        // Copying into a TreeMap sorts the attributes by key, so the string has a fixed order
        // whatever map the caller passed; for example, club_id always precedes device_id.
        reports.add(name + " " + new java.util.TreeMap<>(attributes));
        reflector(Library.class).reportEvent(name, attributes);
    }

    @Implementation
    protected static void reportError(String name, String message, Throwable error) {
        // The message argument is not recorded: the line holds the event name and the Throwable's
        // own message.
        reports.add(name + " " + error.getMessage());
        reflector(Library.class).reportError(name, message, error);
    }

    @ForType(YandexMetrica.class)
    interface Library {
        @Static @Direct
        void reportEvent(String name, String json);

        @Static @Direct
        void reportEvent(String name, Map<String, Object> attributes);

        @Static @Direct
        void reportError(String name, String message, Throwable error);
    }
}
