package ru.vellanix.apps.khl;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.yandex.metrica.MetricaService;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric, which takes a Test-prefixed class in place of the manifest's
 * one. On a device AppMetrica's library binds its own MetricaService (its ":Metrica" process); the
 * test host connects a bindService call to no service, so AppMetrica rebinds without end and its
 * requests (the device id) are never answered. This runs the library's MetricaService, once per
 * test JVM, and hands its binder to those calls before KhlApplication activates AppMetrica.
 */
public class TestKhlApplication extends KhlApplication {

    private static IBinder metrica;

    @Override
    public void onCreate() {
        if (metrica == null) {
            metrica = Robolectric.setupService(MetricaService.class)
                    .onBind(new Intent("com.yandex.metrica.IMetricaService"));
        }
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MetricaService.class), metrica);
        // A device names the main process after the package and gives a native library folder; the test host leaves both null.
        getApplicationInfo().processName = getPackageName();
        getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir;
        super.onCreate();
    }
}
