package ru.vellanix.apps.khl.providers.realtimemessage.mqtt;

import static org.junit.Assert.assertTrue;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.await;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.openOnTestClock;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.post;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.texts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import rx.schedulers.TestScheduler;
import stubs.api.ApiServerRule;

import static org.robolectric.Shadows.shadowOf;

/** Live updates: a goal reaches the calendar and the game centre over the realtime channel, before the 15 s tick. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    @Test
    public void aGoalInTheLiveGameShowsWithoutTheTick() throws Exception {
        // The calendar's tick runs on a test clock that never moves here.
        ActivityController<MainActivity> controller = openOnTestClock(new TestScheduler());
        RecyclerView list = controller.get().findViewById(R.id.list);
        await(() -> list.getAdapter() != null && texts(list).startsWith("Northern Lights|"));
        await(() -> AppComponents.from(RuntimeEnvironment.getApplication()).connectionState().onlineState().toBlocking()
                .first());

        post("set_score.json", "event_id=10066&score=7:6");
        await(() -> texts(list).startsWith("Northern Lights|7:6|"));

        // The live game's centre, opened from its row; its own tick is 15 s of real time after its first load.
        list.findViewHolderForItemId(10066).itemView.performClick();
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View screen = controller.get().getWindow().getDecorView();
        await(() -> texts(screen).contains("|7|:|6|"));
        long goal = System.nanoTime();
        post("set_score.json", "event_id=10066&score=8:6");
        await(() -> texts(screen).contains("|8|:|6|"));
        assertTrue((System.nanoTime() - goal) / 1_000_000 < 10_000);
    }
}
