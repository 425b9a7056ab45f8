package ru.vellanix.apps.khl.model;

import java.util.Locale;

/**
 * The two languages the API localises its data in (live updates carry both): Russian, and English for every
 * other locale.
 */
public enum LocaleGroup {
    RU,
    EN;

    public static LocaleGroup forLocale(Locale locale) {
        return locale != null && "ru".equals(locale.getLanguage()) ? RU : EN;
    }
}
