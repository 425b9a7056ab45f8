package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.await;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.gameRow;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.open;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.texts;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.feed.items.ItemType;
import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.gms.push.ShadowFirebaseInstanceId;
import ru.vellanix.apps.khl.model.Gender;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

/** The game centre, opened from a calendar game or a push, with its score, status, share, info dialog and tabs. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();
    @ClassRule
    public static final ApiServerRule youtube = new ApiServerRule("youtube.url", "/youtube/v3/");

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void calendarGameOpensTheGameCentre() throws Exception {
        ActivityController<MainActivity> controller = open(FragmentType.CALENDAR, null);
        MainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        gameRow(list, 10065).performClick(); // The finished game Baikal Seals - Ob Falcons.
        controller.newIntent(nextStarted());
        View screen = activity.getWindow().getDecorView();
        await(() -> texts(screen).contains("Baikal Seals|4|:|3|Ob Falcons|"));
        assertTrue(texts(screen).contains("|Finished|"));
        assertTrue(texts(screen).contains("Player Seals 6")); // 14a: the review lists the goals

        activity.findViewById(R.id.playIcon).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://league.example/games/10065", share.getStringExtra(Intent.EXTRA_TEXT));

        // 14d: the finished game's video lists its YouTube highlight, which opens as a link (no YouTube player).
        activity.findViewById(R.id.switcherFourthText).performClick();
        await(() -> texts(screen).contains("|Best goals, week 1|"));
        ArrayList<View> highlight = new ArrayList<>();
        screen.findViewsWithText(highlight, "Best goals, week 1", View.FIND_VIEWS_WITH_TEXT);
        ((View) highlight.get(0).getParent()).performClick();
        assertEquals("https://www.youtube.com/watch?v=yt-video-1", nextStarted().getDataString());
    }

    @Test
    public void pushOpensALiveGameWithLineUpsVotingAndVideo() throws Exception {
        // A push opens the game screen by event id.
        MainActivity activity = open(FragmentType.GAME, new EventArgs(10066, false)).get();
        View tabs = activity.findViewById(R.id.fragmentSwitcher);
        await(() -> texts(tabs).contains("Iron Wolves|3|:|3|Northern Lights|"));

        // 14b: line-ups with the arena and the referees.
        activity.findViewById(R.id.switcherSecondText).performClick();
        await(() -> texts(tabs).contains("Cherepovets Arena") && texts(tabs).contains("Referee 1"));

        // 14c: voting needs sign-in: without it the vote opens the sign-in screen.
        activity.findViewById(R.id.switcherFirstText).performClick();
        await(() -> activity.findViewById(R.id.team_a) != null);
        activity.findViewById(R.id.team_a).performClick();
        Intent[] signIn = new Intent[1];
        await(() -> signIn[0] != null || (signIn[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FragmentType.AUTHORIZATION, signIn[0].getParcelableExtra("fragmentType"));
        AppComponents.from(activity).khlRepository().register("fan@example.org", "secret", "Ivan", "Petrov",
                "79001234567", Gender.MALE, null, true, null).await();
        AppComponents.from(activity).commonDataProvider().commonData(true).toBlocking().first();
        activity.findViewById(R.id.team_a).performClick();
        // The votes are read back from the server (the holder's buttons are wired as written: A reports B).
        await(() -> texts(tabs).contains("|Votes: 1|"));

        // 14d: the game's video screen.
        activity.findViewById(R.id.switcherFourthText).performClick();
        await(() -> texts(tabs).contains("Broadcast soon"));
    }

    @Test
    public void infoIconShowsTheGamesInfoWithItsTicketsLink() throws Exception {
        // The next game, not yet started: the header's info icon shows when the game sells tickets.
        MainActivity activity = open(FragmentType.GAME, new EventArgs(10067, false)).get();
        View info = activity.findViewById(R.id.nextIcon);
        await(() -> info.getVisibility() == View.VISIBLE);
        // 14a: the head-to-head block counts the games in words beside the number.
        RecyclerView review = activity.findViewById(R.id.recycler_view_rv);
        int headToHead = 0;
        while (review.getAdapter().getItemViewType(headToHead) != ItemType.HEAD_TO_HEAD_SUMMARY.ordinal()) headToHead++;
        review.scrollToPosition(headToHead);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Head to head|0|games|", texts(review.findViewHolderForAdapterPosition(headToHead).itemView));
        info.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Placed under the info icon (which it marks), it shows the game, the arena and its city.
        await(() -> info.isActivated());
        assertTrue(dialog.isShowing());
        assertEquals("Baltic Storm - Northern Lights\nKaliningrad Arena\nKaliningrad",
                ((TextView) dialog.findViewById(R.id.imageButtonFirstText)).getText().toString());
        // Its button opens the tickets page.
        dialog.findViewById(R.id.actionButton).performClick();
        assertEquals("https://team355.example/tickets", nextStarted().getDataString());
    }

    @Test
    // A second package gives it a sandbox of its own: TokenRegistrationTest, later in the same sandbox, would find
    // WorkManager bound to this test's application.
    @Config(shadows = ShadowFirebaseInstanceId.class, instrumentedPackages = {"com.google.firebase.iid", "com.google.firebase.messaging"})
    public void theBellToastsThatTheGamesNotificationsAreOnThenOff() throws Exception {
        ShadowFirebaseInstanceId.token = "fcm-30";
        MainActivity activity = open(FragmentType.GAME, new EventArgs(10067, false)).get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1c7a");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        View bell = activity.findViewById(R.id.khl_calendar__event_subscribe);
        await(() -> bell.getVisibility() == View.VISIBLE);
        // The first tap asks for the device-id consent; once given, the bell subscribes.
        bell.performClick();
        Fragment[] consent = new Fragment[1];
        await(() -> (consent[0] = activity.getSupportFragmentManager()
                .findFragmentByTag("EventSubscriptionDeviceIdHelperDialogFragment")) != null && consent[0].getView() != null);
        consent[0].getView().findViewById(android.R.id.button1).performClick();
        await(() -> !consent[0].isAdded());
        bell.performClick();
        await(() -> "Notifications for this game are on".equals(ShadowToast.getTextOfLatestToast()));
        bell.performClick();
        await(() -> "Notifications for this game are off".equals(ShadowToast.getTextOfLatestToast()));
    }
}
