package ru.vellanix.apps.khl;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import arguments.ArgumentsUtils;
import di.AppComponents;
import ru.vellanix.apps.khl.screens.FragmentType;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test steps: opens a screen in MainActivity the way the app's routers do. */
public final class MainScreens {

    private MainScreens() {
    }

    /** Loads the common data from the API stand-in, as StartActivity does before it opens MainActivity. */
    public static void loadCommonData() {
        AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider()
                .commonData(true).toBlocking().first();
    }

    /** Starts MainActivity with the routers' OPEN_FRAGMENT intent for the type (arguments may be null). */
    public static ActivityController<MainActivity> open(FragmentType type, ArgumentsUtils arguments, int flags) {
        Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), type, flags);
        if (arguments != null) {
            arguments.toIntent(intent);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Hands MainActivity (singleTop) a router's next intent, as the platform does, and runs the transaction. */
    public static void deliver(ActivityController<MainActivity> controller, Intent intent) {
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work answers on it). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
