package di;

import android.content.Context;

/**
 * Gives the one AppComponent of the process.
 */
public final class AppComponents {

    private static AppComponent component;

    private AppComponents() {
    }

    public static synchronized AppComponent from(Context context) {
        if (component == null) {
            component = new AppComponent(context.getApplicationContext());
        }
        return component;
    }
}
