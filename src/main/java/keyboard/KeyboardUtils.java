package keyboard;

import android.app.Activity;
import android.view.WindowManager;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * The window is resized when the soft keyboard opens, so the input fields of a step stay
     * visible above it.
     */
    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
