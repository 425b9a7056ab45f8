/*
 * Reports club-selection steps to YandexMetrica. trackClubSelection maps a zero-based position to
 * an ordinal word, and sendClubSelection builds the JSON.
 */
package app.analytics;

import android.text.TextUtils;

import com.yandex.metrica.YandexMetrica;

public final class ClubEvents {
    /**
     * Indexed by position, so only positions 0, 1 and 2 have a word.
     */
    private static final String[] ORDINALS = new String[]{"первого", "второго", "третьего"};

    private static void sendEvent(String json) {
        YandexMetrica.reportEvent("Мой клуб", json);
    }

    private static void sendClubSelection(String ordinal, String club) {
        // A null or empty club is sent as an empty string, instead of the text "null" that %s
        // would print for null.
        if (TextUtils.isEmpty(club)) {
            sendEvent(String.format("{\"Действие\":\"Выбор %s клуба\",\"Клуб\":\"\"}", new Object[]{ordinal}));
        } else {
            sendEvent(String.format("{\"Действие\":\"Выбор %s клуба\",\"Клуб\":\"%s\"}", new Object[]{ordinal, club}));
        }
    }

    public void clickSkip() {
        sendEvent("{\"Действие\":\"Клик на кнопку Пропустить\"}");
    }

    public void trackClubSelection(int position, String club) {
        // Positions outside 0..2, such as -1 or 3, send nothing.
        if (position >= 0) {
            String[] ordinals = ORDINALS;
            if (position < ordinals.length) {
                sendClubSelection(ordinals[position], club);
            }
        }
    }
}
