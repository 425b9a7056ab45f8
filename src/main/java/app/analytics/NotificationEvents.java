/*
 * Reports saved notification settings as one JSON event, giving an on or off value for each of six
 * notification kinds.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class NotificationEvents {
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Уведомления", json);
    }

    public void trackNotificationSettings(String[] types) {
        String gameStart = "Выключено";
        String goal;
        String period;
        String overtime;
        String shootout;
        String gameEnd;
        // Every kind starts as off, and each recognised type string switches its kind on; unknown
        // strings are ignored and duplicates change nothing. For example, {"goal", "game_end"}
        // gives goal and game end on and the other four off.
        if (types != null && types.length > 0) {
            period = "Выключено";
            overtime = "Выключено";
            shootout = "Выключено";
            gameEnd = "Выключено";
            goal = "Выключено";
            for (String type : types) {
                if ("game_start".equals(type)) {
                    gameStart = "Включено";
                } else if ("goal".equals(type)) {
                    goal = "Включено";
                } else if ("period_start_end".equals(type)) {
                    period = "Включено";
                } else if ("overtime_start_end".equals(type)) {
                    overtime = "Включено";
                } else if ("shootout_start_end".equals(type)) {
                    shootout = "Включено";
                } else if ("game_end".equals(type)) {
                    gameEnd = "Включено";
                }
            }
        } else {
            // A null or empty array sends all six kinds as off.
            gameStart = "Выключено";
            goal = "Выключено";
            period = "Выключено";
            overtime = "Выключено";
            shootout = "Выключено";
            gameEnd = "Выключено";
        }
        // The six values fill the placeholders in order: game start, goal, period, overtime,
        // shootout, game end.
        sendEvent(String.format("{  \"Настройки уведомлений\":  {    \"Действие\":    {      \"Сохранение настроек уведомлений\":      {        \"Начало игры\": \"%s\",        \"Гол\": \"%s\",        \"Период\": \"%s\",        \"Овертайм\": \"%s\",        \"Буллиты\": \"%s\",        \"Конец игры\": \"%s\"      }    }  }}", new Object[]{gameStart, goal, period, overtime, shootout, gameEnd}));
    }
}
