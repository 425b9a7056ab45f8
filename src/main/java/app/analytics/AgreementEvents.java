/*
 * Reports license-agreement screen actions to YandexMetrica as fixed JSON strings under one shared
 * event name.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class AgreementEvents {
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Лицензионное соглашение", json);
    }

    public void clickAcceptAgreement() {
        sendEvent("{\"Действие\":\"Клик на кнопку Принять\"}");
    }

    public void viewAgreement() {
        sendEvent("{\"Действие\":\"Просмотр лицензионного соглашения\"}");
    }
}
