/*
 * Reports clicks on main-menu items to YandexMetrica as fixed JSON strings under one event name.
 */
package app.analytics;

import com.yandex.metrica.YandexMetrica;

public final class MainMenuEvents {
    /**
     * All menu clicks share this event name, so only the item label inside the JSON tells them
     * apart.
     */
    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Основное меню", json);
    }

    public void clickAboutMhl() {
        sendEvent("{\"Действие\":\"Клик на пункт меню О МХЛ\"}");
    }

    public void clickCalendar() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Календарь\"}");
    }

    public void clickClubs() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Клубы\"}");
    }

    public void clickChronicle() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Хроника\"}");
    }

    public void clickPlayers() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Игроки\"}");
    }

    public void clickSettings() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Настройки\"}");
    }

    public void clickStatistics() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Статистика\"}");
    }

    public void clickTable() {
        sendEvent("{\"Действие\":\"Клик на пункт меню Таблица\"}");
    }
}
