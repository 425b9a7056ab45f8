package app.locale;

import android.content.res.Configuration;

import x9.e_2;

public interface LocaleSource {
    e_2 observe();

    /**
     * LocaleController stores the first locale of the given configuration.
     */
    void onConfigurationChanged(Configuration configuration);
}
