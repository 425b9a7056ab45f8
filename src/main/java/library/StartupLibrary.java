package library;

import android.app.Application;

import com.facebook.common.logging.FLog;

import image.ImageLoader;

/**
 * Starts the image library (Fresco, through ImageLoader) before any screen draws an image.
 */
public final class StartupLibrary {

    private StartupLibrary() {
    }

    public static void init(Application application, boolean verboseLogging) {
        if (verboseLogging) {
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        }
        ImageLoader.initialize(application);
    }
}
