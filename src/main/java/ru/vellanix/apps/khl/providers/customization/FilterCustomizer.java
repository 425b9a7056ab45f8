package ru.vellanix.apps.khl.providers.customization;

import android.content.Context;

import prefs.PreferenceStore;

import ru.vellanix.apps.khl.storage.FilterStorage;

import rx.ObservableUtils;
import rx.Subscription;

/**
 * Keeps the screens' filters in step with the club the app is customised with: when that club changes, the
 * filters chosen in this session (which start from the club) are dropped, so every screen starts from the new one.
 */
public final class FilterCustomizer {

    private final PreferenceStore customizationProvider;
    private Subscription subscription;

    public FilterCustomizer(Context context, PreferenceStore customizationProvider) {
        this.customizationProvider = customizationProvider;
    }

    public void start() {
        if (subscription == null) {
            subscription = customizationProvider.observeTeamId()
                    .skip(1)
                    .subscribe(teamId -> FilterStorage.clearSession(), ObservableUtils::ignoreError);
        }
    }
}
