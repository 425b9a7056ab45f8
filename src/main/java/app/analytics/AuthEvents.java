/*
 * Reports login-screen button clicks to YandexMetrica as JSON strings under one event name.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class AuthEvents {
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Авторизация", json);
    }

    public void clickLogin() {
        sendEvent("{\"Действие\":\"Клик на кнопку Войти\"}");
    }

    public void clickNewUser() {
        sendEvent("{\"Действие\":\"Клик на кнопку Новый пользователь\"}");
    }

    public void clickSkip() {
        sendEvent("{\"Действие\":\"Клик на кнопку Пропустить\"}");
    }

    public void clickSocialLogin(String network) {
        // Unlike the fixed clicks, the action here is an object that maps the button label to the
        // network name passed in.
        sendEvent(String.format("{\"Действие\":{\"Клик на кнопку Войти через соцсеть\":\"%s\"}}", new Object[]{network}));
    }
}
