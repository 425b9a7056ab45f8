package bootstrap;

import android.app.Activity;
import android.view.View;

/**
 * Lays the activity's window out under the status and navigation bars; the insets-aware views
 * of the screen pad their content by the system window insets.
 */
public final class Bootstrapper {

    private Bootstrapper() {
    }

    public static void apply(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
