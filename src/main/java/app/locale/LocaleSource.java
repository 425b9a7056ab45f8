/*
 * Contract for a locale stream fed by configuration-change callbacks.
 */
package app.locale;

import android.content.res.Configuration;

import rx.Observable;

public interface LocaleSource {
    Observable observe();

    void onConfigurationChanged(Configuration configuration);
}
