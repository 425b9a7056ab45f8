package ru.vellanix.apps.khl.screens.calendar2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import di.AppComponents;
import image.ImageLoader;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

/** Job 13: the games calendar lists the server's games by date and loads older ones on scrolling. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            // The main looper's clock moves only when told to: delayed posts come due with it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens a screen as the router does, after what KhlApplication and the start screen have done. */
    public static ActivityController<MainActivity> open(FragmentType type, arguments.ArgumentsUtils args) {
        ImageLoader.initialize(RuntimeEnvironment.getApplication());
        AppComponents.from(RuntimeEnvironment.getApplication()).commonDataProvider().commonData(true).toBlocking().first();
        android.content.Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), type, 0);
        if (args != null) {
            args.toIntent(intent);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void gamesAreListedByDateAndOlderOnesLoadAtTheEnd() throws Exception {
        MainActivity activity = open(FragmentType.CALENDAR, null).get();
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 3);
        // The live game (Northern Lights - Iron Wolves) is on top, the finished ones of the days before below it.
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Northern Lights|"));
        assertTrue(shown, shown.contains("Baikal Seals|Ob Falcons|"));

        int count = list.getAdapter().getItemCount();
        list.scrollToPosition(count - 1);
        await(() -> list.getAdapter().getItemCount() > count);
    }
}
