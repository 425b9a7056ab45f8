package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The club the user chose to customise the app with, kept in SharedPreferences. Integer.MIN_VALUE
 * stands for "no club chosen".
 */
public final class PreferenceStore {

    public static final int NO_TEAM = Integer.MIN_VALUE;

    static final String PREFERENCES_NAME = "customization";
    static final String KEY_TEAM_ID = "team_id";

    private final SharedPreferences preferences;
    private final BehaviorSubject<Integer> teamId;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        teamId = BehaviorSubject.create(preferences.getInt(KEY_TEAM_ID, NO_TEAM));
    }

    /**
     * The chosen club's id now, then on every change.
     */
    public Observable<Integer> observeTeamId() {
        return teamId.asObservable().distinctUntilChanged();
    }

    public void setSelectedTeamId(int id) {
        preferences.edit().putInt(KEY_TEAM_ID, id).apply();
        teamId.onNext(id);
    }
}
