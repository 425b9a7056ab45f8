package di;

import android.content.Context;

/**
 * Gives the one AppComponent of the application.
 */
public final class AppComponents {

    private static AppComponent component;

    private AppComponents() {
    }

    public static synchronized AppComponent from(Context context) {
        // One component per application object: a new Application (as each Robolectric test
        // starts) gets its own, not one holding the previous application's context.
        final Context application = context.getApplicationContext();
        if (component == null || component.context() != application) {
            component = new AppComponent(application);
        }
        return component;
    }
}
