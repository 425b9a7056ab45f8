package startup;

import android.app.Application;

import di.AppComponent;

/**
 * Sets the app's components up at start: the configuration handler takes the configuration the
 * application starts with, so the locale the API requests carry is known before the first one.
 */
public final class ComponentInitializer {

    public ComponentInitializer(Application application, AppComponent component) {
        component.getConfigurationHandler().onConfigurationChanged(application.getResources().getConfiguration());
    }
}
