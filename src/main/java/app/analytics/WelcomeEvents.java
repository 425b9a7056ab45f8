/*
 * Reports clicks on the welcome screen's two buttons to YandexMetrica as fixed JSON strings under
 * one event name.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class WelcomeEvents {
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Добро пожаловать", json);
    }

    public void clickNext() {
        sendEvent("{\"Действие\":\"Клик на кнопку Далее\"}");
    }

    public void clickStartUsing() {
        sendEvent("{\"Действие\":\"Клик на кнопку Начать пользоваться\"}");
    }
}
