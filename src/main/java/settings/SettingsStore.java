package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's user settings, kept in shared preferences.
 */
public final class SettingsStore {

    private final SharedPreferences sharedPreferences;

    public SettingsStore(Context context) {
        this.sharedPreferences = context.getSharedPreferences("player_settings", Context.MODE_PRIVATE);
    }

    public Preferences getPreferences() {
        return new Preferences();
    }

    public final class Preferences {

        /** Whether a stream opens where it is (true) or from its start (false). */
        public Preference<Boolean> resumePlayback() {
            return () -> sharedPreferences.getBoolean("resume_playback", true);
        }
    }

    public interface Preference<T> {
        T get();
    }
}
