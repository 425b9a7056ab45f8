/*
 * Sends one fixed JSON event to YandexMetrica when the register button is clicked.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class RegistrationEvents {
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Регистрация", json);
    }

    public void clickRegister() {
        sendEvent("{\"Действие\":\"Клик на кнопку Зарегистрироваться\"}");
    }
}
