package ru.vellanix.apps.khl.screens.calendar2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.await;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.texts;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.analytics.AppStartStats;
import di.AppComponents;
import loyalty.LoyaltyQuestionManager;
import loyalty.PromptState;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import rx.subjects.BehaviorSubject;
import stubs.api.ApiServerRule;
import time.Clock;

/** The loyalty question in the games calendar, its answers and when it is asked. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyQuestionTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /** The one id of the question row (CalendarItemFactory.createSpacerItem). */
    private static final long QUESTION_ROW = 9223372036854775802L;

    /**
     * The manager decides once per process whether to ask and keeps the state in its static LOCK subject, so in a
     * test JVM the first calendar opened by any test decides for all. No API takes the decision back: the subject's
     * value is forgotten here (without an emission, which would reach the calendars other tests left open).
     */
    private static void forgetDecision() throws ReflectiveOperationException {
        Field lock = LoyaltyQuestionManager.class.getDeclaredField("LOCK");
        lock.setAccessible(true);
        Field state = BehaviorSubject.class.getDeclaredField("state");
        state.setAccessible(true);
        Object subscriptions = state.get(lock.get(null));
        Field latest = subscriptions.getClass().getDeclaredField("latest");
        latest.setAccessible(true);
        latest.set(subscriptions, null);
    }

    private static PromptState state(LoyaltyQuestionManager manager) {
        return (PromptState) manager.getMessage().toBlocking().first();
    }

    private static LoyaltyQuestionManager decide(AppStartStats stats, Clock clock) throws ReflectiveOperationException {
        forgetDecision();
        return new LoyaltyQuestionManager(RuntimeEnvironment.getApplication(), stats, clock);
    }

    /** The question row's view, once it is in the list: scrolled to, as it sits below today's games. */
    private static View question(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForItemId(QUESTION_ROW);
        for (int i = 0; holder == null && i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemId(i) == QUESTION_ROW) {
                list.scrollToPosition(i);
            }
        }
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void aUserWhoLikesTheAppIsSentToItsStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartStats stats = AppStartStats.getInstance(app);
        // Three starts of this version, the first four days ago, and ten team screens opened: the question is due.
        for (int i = 0; i < 3; i++) {
            stats.onAppStart();
        }
        for (int i = 0; i < 10; i++) {
            stats.incrementTeamOpenings();
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("first_start_time_202601021",
                AppComponents.from(app).clock().now() - TimeUnit.DAYS.toMillis(4)).apply();
        forgetDecision();

        MainActivity activity = CalendarTest.open(FragmentType.CALENDAR, null).get();
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> question(list) != null);
        assertEquals("No|Yes|Do you like the app?|", texts(question(list)));

        question(list).findViewById(R.id.secondButton).performClick();
        await(() -> question(list) != null && texts(question(list)).equals("Later|Rate it|Would you rate it?|"));

        question(list).findViewById(R.id.secondButton).performClick();
        await(() -> question(list) == null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.khl_app_link), store.getDataString());
    }

    @Test
    public void askedAfterThreeDaysOfUseAgainAWeekLaterIfUnansweredNeverOnceAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStartStats stats = AppStartStats.getInstance(app);
        // The stats stamp the first start with the app's clock; the manager is given one that the test moves.
        long[] now = {AppComponents.from(app).clock().now()};
        Clock clock = () -> now[0];
        for (int i = 0; i < 3; i++) {
            stats.onAppStart();
        }
        for (int i = 0; i < 3; i++) {
            stats.incrementTeamOpenings();
            stats.incrementMatchOpenings();
            stats.incrementGamerOpenings();
        }
        // 73 hours after the first of three starts: nine screens opened are too few, ten (of any kind) do.
        now[0] += TimeUnit.HOURS.toMillis(73);
        assertEquals(PromptState.HIDDEN, state(decide(stats, clock)));
        stats.incrementNewsOpenings();
        assertEquals(PromptState.LOYALTY_QUESTION, state(decide(stats, clock)));
        // Not before 72 hours.
        now[0] -= TimeUnit.HOURS.toMillis(2);
        assertEquals(PromptState.HIDDEN, state(decide(stats, clock)));
        now[0] += TimeUnit.HOURS.toMillis(2);

        // Shown and left unanswered: asked again after a week and five more starts, not before.
        LoyaltyQuestionManager manager = decide(stats, clock);
        manager.markShown();
        now[0] += TimeUnit.DAYS.toMillis(8);
        assertEquals(PromptState.HIDDEN, state(decide(stats, clock)));
        for (int i = 0; i < 5; i++) {
            stats.onAppStart();
        }
        manager = decide(stats, clock);
        assertEquals(PromptState.LOYALTY_QUESTION, state(manager));

        // A "no" turns it into the feedback question; later answers change nothing; once closed it never comes back.
        manager.onAnswered(false);
        assertEquals(PromptState.TROUBLES_QUESTION, state(manager));
        manager.onAnswered(true);
        assertEquals(PromptState.TROUBLES_QUESTION, state(manager));
        manager.reset();
        now[0] += TimeUnit.DAYS.toMillis(30);
        for (int i = 0; i < 5; i++) {
            stats.onAppStart();
        }
        assertEquals(PromptState.HIDDEN, state(decide(stats, clock)));
    }
}
