/*
 * Pushes the device's primary locale into the shared AppCore instance and exposes the core's
 * observable. The constructor applies the application context's current configuration at once, so
 * the core holds a locale before any configuration change arrives.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import app.core.AppCore;
import rx.Observable;

public final class LocaleController implements LocaleSource {

    private final AppCore repository;

    public LocaleController(Context context) {
        repository = AppCore.getInstance();
        onConfigurationChanged(context.getApplicationContext().getResources().getConfiguration());
    }

    @Override
    public Observable observe() {
        return repository.getSource().observe();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only the first, highest-priority locale of the configuration is stored.
        Locale locale = androidx.core.os.ConfigurationCompat.getLocales(configuration).get(0);
        repository.setLocale(locale);
    }
}
