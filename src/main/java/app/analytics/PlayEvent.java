/*
 * Builds a play event through chained setters and reports it under the name play, including only
 * the fields that were set.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;
import java.util.Map;

public class PlayEvent extends AnalyticsEvent {
    /**
     * -1 marks an unset id, so an id of -1 is never sent.
     */
    private long id = -1;
    private String title;

    public PlayEvent() {
        super("play");
    }

    public void send() {
        Map<String, Object> hashMap = new HashMap<>();
        long id = this.id;
        if (id != -1) {
            hashMap.put("id", id);
        }
        String title = this.title;
        if (title != null) {
            hashMap.put("title", title);
        }
        YandexMetrica.reportEvent(getName(), hashMap);
    }

    public PlayEvent setId(long id) {
        this.id = id;
        return this;
    }

    public PlayEvent setTitle(String title) {
        this.title = title;
        return this;
    }
}
