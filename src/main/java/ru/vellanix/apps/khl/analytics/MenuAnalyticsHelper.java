/*
 * Reports main-menu item clicks to YandexMetrica under one event name. Each method passes a
 * constant JSON object whose single action key names the clicked item, and every call goes through
 * the private report helper.
 */
package ru.vellanix.apps.khl.analytics;

import com.yandex.metrica.YandexMetrica;

public final class MenuAnalyticsHelper {

    /**
     * Event name shared by every menu report, so individual menu items are told apart only by the
     * parameter JSON.
     */
    private static final String EVENT = "Основное меню";

    public void reportClickCalendar (){
        String params = "{\"Действие\":\"Клик на пункт меню Календарь\"}";
        report(params);
    }

    public void reportClickFeed (){
        String params = "{\"Действие\":\"Клик на пункт меню Хроника\"}";
        report(params);
    }

    public void reportClickTable (){
        String params = "{\"Действие\":\"Клик на пункт меню Таблица\"}";
        report(params);
    }

    public void reportClickClubs (){
        String params = "{\"Действие\":\"Клик на пункт меню Клубы\"}";
        report(params);
    }

    public void reportClickPlayers (){
        String params = "{\"Действие\":\"Клик на пункт меню Игроки\"}";
        report(params);
    }

    public void reportClickStats (){
        String params = "{\"Действие\":\"Клик на пункт меню Статистика\"}";
        report(params);
    }

    public void reportClickAbout (){
        String params = "{\"Действие\":\"Клик на пункт меню О МХЛ\"}";
        report(params);
    }

    public void reportClickSettings (){
        String params = "{\"Действие\":\"Клик на пункт меню Настройки\"}";
        report(params);
    }


    /**
     * Static and stateless: the helper instances hold no fields, so any instance gives the same
     * result from any caller.
     */
    private static void report(String params) {
        YandexMetrica.reportEvent(EVENT, params);
    }

}
