package ru.vellanix.apps.khl.screens.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import di.AppComponents;
import okhttp3.HttpUrl;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.screens.player.PlayerScreen;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 36: a game's stream, as the API stand-in describes it, opened the way the game centre's video
 * row opens it (PlayerScreen.play), starts the player activity, which prepares it in ExoPlayer with
 * the device id added (the live game of the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class PlayerActivityTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    private static Object field(Object target, String name) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void gameStreamOpensAndIsPrepared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponents.from(app).deviceIdStorage().setId("device-36"); // as the device-id consent does
        // The start screen has loaded the common data before any game is shown.
        AppComponents.from(app).commonDataProvider().commonData(true).toBlocking().first();
        Event event = ((EventHolder) AppComponents.from(app).khlRepository()
                .getEvent(10_066, null).toBlocking().first()).getEvent();
        Activity game = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerScreen.play(game, event);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, started).setup();
        PlayerActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof TextureSurfaceView);

        // The stream is loaded once the common data and the device id are in (background, then main).
        SimpleExoPlayer player = null;
        for (int i = 0; i < 200 && player == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object current = field(field(fragment, "presenter"), "currentPlayer");
            player = current == null ? null : (SimpleExoPlayer) field(current, "player");
            if (player == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the stream was not prepared", player);
        HttpUrl url = HttpUrl.get(player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(event.getM3u8Url(), url.newBuilder().removeAllQueryParameters("deviceid").build().toString());
        assertEquals("device-36", url.queryParameter("deviceid"));
        assertEquals(event.getName(), activity.getTitle().toString());
        controller.pause().stop().destroy();
    }
}
