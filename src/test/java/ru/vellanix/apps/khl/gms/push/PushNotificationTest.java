/*
 * Hands FCM messages straight to a MessagingService that Robolectric creates, and reads the
 * resulting notifications through the NotificationManager's shadow. message() builds a message
 * carrying a type, an event id and, only when given, a text. The test first sends messages that
 * must be dropped, then a goal with text. It unwraps the notification's tap intent and starts
 * MainActivity with it to see the game screen open. TestKhlApplication is the application, so
 * AppMetrica gets a bound service.
 */
package ru.vellanix.apps.khl.gms.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.game.EventArgs;
import app.game.GameFragment;
import arguments.ArgumentsUtils;
import di.AppComponents;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message handed to MessagingService, as the platform hands it, shows a notification
 * whose tap opens the game in MainActivity; messages of other types or without text are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class PushNotificationTest {

    /**
     * One server for the whole class, for the data MainActivity loads.
     */
    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    private static RemoteMessage message(String type, String text, String id) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("league@fcm").addData("type", type).addData("id", id);
        // A null text leaves the message key out entirely rather than sending it empty.
        return (text == null ? builder : builder.addData("message", text)).build();
    }

    @Test
    public void goalMessageShowsANotificationThatOpensTheGame() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // create() runs the service's onCreate, as the platform would before delivering messages.
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

        service.onMessageReceived(message("news", "Not a game", "10066"));
        service.onMessageReceived(message("goal", null, "10066"));
        // Neither the news-typed message nor the goal without text posted anything.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        service.onMessageReceived(message("goal", "Goal! 2:1", "10066"));
        // Index 0 is the goal's notification, as the two before it were dropped.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Goal! 2:1", shadowOf(shown).getContentText().toString());
        assertEquals("default", shown.getChannelId());

        // The shadow exposes the intent wrapped in the PendingIntent, i.e. what a tap would start.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(FragmentType.GAME, tap.getParcelableExtra("fragmentType"));
        assertEquals(10066, ArgumentsUtils.fromBundle(tap.getExtras(), EventArgs.class).getEvent().getId());

        AppComponents.from(app).commonDataProvider().commonData(true).toBlocking().first(); // as the start screen does
        // setup() creates, starts and resumes the activity with the tap intent, as a tap would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Runs pending main-looper work so the fragment transaction for the game screen is done.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // On failure the message shows which fragment was there instead.
        assertTrue(String.valueOf(screen), screen instanceof GameFragment);
    }
}
