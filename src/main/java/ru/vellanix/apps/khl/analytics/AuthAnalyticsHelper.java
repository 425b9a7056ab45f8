/*
 * Reports authorization-screen clicks to YandexMetrica. Each public method builds a JSON parameter
 * string and sends it through the shared report helper under the single event name EVENT.
 */
package ru.vellanix.apps.khl.analytics;

import com.yandex.metrica.YandexMetrica;

public final class AuthAnalyticsHelper {

    /**
     * Display names meant as the socialNetwork argument of reportClickSocialNetwork; they are
     * inserted verbatim into the JSON.
     */
    public static final String SOCIAL_NETWORK_VK = "Вконтакте";
    public static final String SOCIAL_NETWORK_TWITTER = "Twitter";
    public static final String SOCIAL_NETWORK_FACEBOOK = "Facebook";

    private static final String EVENT = "Авторизация";

    public void reportClickNewUser (){
        String params = "{\"Действие\":\"Клик на кнопку Новый пользователь\"}";
        report(params);
    }

    public void reportClickSkip (){
        String params = "{\"Действие\":\"Клик на кнопку Пропустить\"}";
        report(params);
    }

    public void reportClickAuth (){
        String params = "{\"Действие\":\"Клик на кнопку Войти\"}";
        report(params);
    }

    public void reportClickSocialNetwork(String socialNetwork){
        // The name is placed as-is inside quotes, so it must contain no quote or backslash for the
        // result to stay valid JSON. For example, "Twitter" yields an object nested under the
        // action key with "Twitter" as its value.
        String params = String.format("{\"Действие\":{\"Клик на кнопку Войти через соцсеть\":\"%s\"}}", socialNetwork);
        report(params);
    }

    private static void report(String params) {
        YandexMetrica.reportEvent(EVENT, params);
    }
}
