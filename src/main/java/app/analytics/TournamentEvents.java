/*
 * Reports tournament-screen actions to YandexMetrica, and selectTournament nests the chosen name
 * inside the action object.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class TournamentEvents {
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Турнир", json);
    }

    public void clickSkip() {
        sendEvent("{\"Действие\":\"Клик на кнопку Пропустить\"}");
    }

    public void selectTournament(String tournament) {
        sendEvent(String.format("{\"Действие\":{\"Выбор турнира\":\"%s\"}}", new Object[]{tournament}));
    }
}
