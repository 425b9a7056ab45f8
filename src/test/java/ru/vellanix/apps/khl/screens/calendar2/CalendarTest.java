package ru.vellanix.apps.khl.screens.calendar2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import di.AppComponents;
import image.ImageLoader;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.screens.FragmentType;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.api.ApiServerRule;

/** The games calendar lists the server's games by date, loads older ones on scrolling and refreshes live ones. */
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

    /** Posts a form to one of the API stand-in's routes that the app never calls. */
    public static void post(String route, String form) throws java.io.IOException {
        URLConnection connection = new URL(System.getProperty("api.url") + route).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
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

    /**
     * Opens the calendar with its refresh tick, started on the main thread, on a test clock instead of 15 s of real
     * time (the loads' own timeouts, on worker threads, keep real time).
     */
    public static ActivityController<MainActivity> openOnTestClock(TestScheduler ticks) {
        RxJavaHooks.setOnComputationScheduler(scheduler -> Looper.myLooper() == Looper.getMainLooper() ? ticks : scheduler);
        try {
            return open(FragmentType.CALENDAR, null);
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }

    /** The row of the game with this id, scrolled to: a game of a later day loads above today's at the list's top. */
    public static View gameRow(RecyclerView list, long id) throws InterruptedException {
        await(() -> {
            int at = 0;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                at = list.getAdapter().getItemId(i) == id ? i : at;
            }
            list.scrollToPosition(at);
            return list.findViewHolderForItemId(id) != null;
        });
        return list.findViewHolderForItemId(id).itemView;
    }

    /** The position of today's date row (view type 6); above it sit the loading row and the days after today. */
    private static int todayRow(RecyclerView list) {
        int row = 0;
        while (list.getAdapter().getItemViewType(row) != 6) {
            row++;
        }
        return row;
    }

    @Test
    public void gamesAreListedByDateOlderOnesLoadAtTheEndNewerOnesAtTheTop() throws Exception {
        MainActivity activity = open(FragmentType.CALENDAR, null).get();
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() > 3);
        // The live game (Northern Lights - Iron Wolves) is on top, the finished ones of the days before below it.
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("Northern Lights|"));
        assertTrue(shown, shown.contains("Baikal Seals|Ob Falcons|"));

        int firstPageTodayRow = todayRow(list);
        // At the end the older games load. The jump is repeated, as a user's scrolling goes on at the bottom.
        int count = list.getAdapter().getItemCount();
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() > count;
        });

        // Back at the top, the games of the days after today load above today's date row, which moves down. The jump
        // is repeated: an older page arriving before the list is laid out scrolls it back to the rows it kept.
        await(() -> {
            list.scrollToPosition(0);
            return todayRow(list) > firstPageTodayRow;
        });
    }

    /** The router's open on the finished games puts the first finished game (view type 3) at the list's top. */
    @Test
    public void routerOpensTheCalendarOnTheFirstFinishedGame() throws Exception {
        ActivityController<MainActivity> controller = open(FragmentType.CALENDAR, null);
        RecyclerView plain = controller.get().findViewById(R.id.list);
        LinearLayoutManager plainRows = (LinearLayoutManager) plain.getLayoutManager();
        await(() -> plain.getAdapter().getItemCount() > 3 && plainRows.findFirstCompletelyVisibleItemPosition() >= 0);
        // A plain open puts the live game at the top, above the finished ones.
        assertNotEquals(3, plain.getAdapter().getItemViewType(plainRows.findFirstCompletelyVisibleItemPosition()));

        // MainActivity is single-top: the router's start reaches it as a new intent.
        KhlRouter.getInstance(controller.get()).openCalendarOnFinishedEvents();
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        RecyclerView list = controller.get().findViewById(R.id.list);
        await(() -> {
            int finished = 0;
            while (finished < list.getAdapter().getItemCount() && list.getAdapter().getItemViewType(finished) != 3) {
                finished++;
            }
            return ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == finished;
        });
    }

    /** With the realtime channel down (the broker stopped), the app is offline and the tick loads over HTTP. */
    @Test
    public void liveGameScoreIsRefreshedOnTheTickWhileOffline() throws Exception {
        TestScheduler ticks = new TestScheduler();
        MainActivity activity = openOnTestClock(ticks).get();
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && texts(list).startsWith("Northern Lights|"));
        rx.Observable<Boolean> online = AppComponents.from(activity).connectionState().onlineState();
        await(() -> online.toBlocking().first());
        post("stop_broker.json", "");
        await(() -> !online.toBlocking().first());

        // A goal in the live game (10066) on the server shows after the next tick.
        post("set_score.json", "event_id=10066&score=7:6");
        ticks.advanceTimeBy(15, TimeUnit.SECONDS);
        await(() -> texts(list).startsWith("Northern Lights|7:6|"));
    }
}
