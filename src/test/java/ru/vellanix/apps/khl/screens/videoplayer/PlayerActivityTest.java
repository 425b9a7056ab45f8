package ru.vellanix.apps.khl.screens.videoplayer;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteActionProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.CastMediaControlIntent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.cast.ShadowCastContext;
import app.castplayer.CastPlayer;
import di.AppComponents;
import okhttp3.HttpUrl;
import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Event;
import ru.vellanix.apps.khl.model.EventHolder;
import ru.vellanix.apps.khl.model.GeoError;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.player.PlayerScreen;
import stubs.cast.CastReceiver;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A game's stream, as the API stand-in describes it, opened the way the game centre's video
 * row opens it (PlayerScreen.play), starts the player activity, which prepares it in ExoPlayer with
 * the device id added (the live game of the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class PlayerActivityTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    static Object field(Object target, String name) throws Exception {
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

    static Event event;

    /** Opens the live game's stream the way the game centre's video row does; returns the player screen. */
    static ActivityController<PlayerActivity> openGameStream() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppComponents.from(app).deviceIdStorage().setId("device-36"); // as the device-id consent does
        // The start screen has loaded the common data before any game is shown.
        AppComponents.from(app).commonDataProvider().commonData(true).toBlocking().first();
        event = ((EventHolder) AppComponents.from(app).khlRepository()
                .getEvent(10_066, null).toBlocking().first()).getEvent();
        Activity game = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PlayerScreen.play(game, event);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerActivity.class, started).setup();
    }

    /** The stream is loaded once the common data and the device id are in (background, then main). */
    static Object awaitPlayer(Object presenter) throws Exception {
        Object current = null;
        for (int i = 0; i < 200 && current == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            current = field(presenter, "currentPlayer");
            if (current == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the stream was not loaded", current);
        return current;
    }

    @Test
    public void gameStreamOpensAndIsPrepared() throws Exception {
        ActivityController<PlayerActivity> controller = openGameStream();
        PlayerActivity activity = controller.get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof TextureSurfaceView);

        SimpleExoPlayer player = (SimpleExoPlayer) field(awaitPlayer(field(fragment, "presenter")), "player");
        assertNotNull("the stream was not prepared", player);
        HttpUrl url = HttpUrl.get(player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(event.getM3u8Url(), url.newBuilder().removeAllQueryParameters("deviceid").build().toString());
        assertEquals("device-36", url.queryParameter("deviceid"));
        assertEquals(event.getName(), activity.getTitle().toString());
        controller.pause().stop().destroy();
    }

    /** The geo-block dialog's button closes the player through its router: back to the main screen. */
    @Test
    public void geoBlockDialogsButtonClosesThePlayerToTheMainScreen() throws Exception {
        PlayerActivity activity = openGameStream().get();
        BaseVideoPlayerFragment player = (BaseVideoPlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        player.showStreamError("Not shown in your country", true, GeoError.NO_ERROR);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A touch on the seek bar that is released without dragging leaves playback where it is. */
    @Test
    public void seekBarTouchedWithoutDraggingKeepsThePosition() throws Exception {
        PlayerActivity activity = openGameStream().get();
        BaseVideoPlayerFragment player = (BaseVideoPlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        awaitPlayer(field(player, "presenter"));
        // As the presenter reports it while the stream plays: 30 s into a minute.
        player.setDuration(60, TimeUnit.SECONDS);
        player.setPosition(30, TimeUnit.SECONDS);
        SeekBar bar = activity.findViewById(R.id.timeline_seek_bar);
        SeekBar.OnSeekBarChangeListener touch = shadowOf(bar).getOnSeekBarChangeListener();
        touch.onStartTrackingTouch(bar);
        touch.onStopTrackingTouch(bar);
        assertEquals(30_000, bar.getProgress());
    }

    /**
     * The player's Cast button offers the app's receiver; while the game's stream plays, a Cast session starts
     * on a TV (the receiver stand-in): the player switches from the local player to the Cast player and loads the same
     * stream onto the TV.
     */
    @Test
    @Config(shadows = {ShadowCastContext.class, ShadowCastContext.ShadowSession.class,
            ShadowCastContext.ShadowCastSession.class})
    public void castSessionStartHandsTheStreamToTheTv() throws Exception {
        CastReceiver tv = new CastReceiver(RuntimeEnvironment.getApplication());
        ShadowCastContext.receiver = tv;
        ActivityController<PlayerActivity> controller = openGameStream();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Object presenter = field(fragment, "presenter");
        Object local = awaitPlayer(presenter);
        MenuItem castButton = ((ToolbarLayout) controller.get().findViewById(R.id.toolbar)).getToolbar().getMenu().findItem(R.id.cast);
        // The Cast button offers the devices that run the app's receiver.
        MediaRouteActionProvider castButtonRoutes = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(castButton);
        assertTrue(castButtonRoutes.getRouteSelector().hasControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845")));

        tv.startSession();
        shadowOf(Looper.getMainLooper()).idle();

        Object current = field(presenter, "currentPlayer");
        assertTrue(current instanceof CastPlayer);
        assertNotSame(local, current);
        assertEquals(1, tv.loaded.size());
        HttpUrl url = HttpUrl.get(tv.loaded.get(0).getContentId());
        assertEquals(event.getM3u8Url(), url.newBuilder().removeAllQueryParameters("deviceid").build().toString());
        assertEquals("device-36", url.queryParameter("deviceid"));
        controller.pause().stop().destroy();
    }

    /**
     * The main screen's mini controller stays hidden while nothing plays on the TV; back from the player whose
     * stream went to the TV, it shows the video's title, and a click on it opens the expanded player.
     */
    @Test
    @Config(shadows = {ShadowCastContext.class, ShadowCastContext.ShadowSession.class,
            ShadowCastContext.ShadowCastSession.class})
    public void miniControllerShowsTheTvsVideoAndOpensThePlayer() throws Exception {
        CastReceiver tv = new CastReceiver(RuntimeEnvironment.getApplication());
        ShadowCastContext.receiver = tv;
        MainScreens.loadCommonData();
        ActivityController<MainActivity> main = MainScreens.open(FragmentType.CALENDAR, null, 0);
        View miniController = main.get().getSupportFragmentManager().findFragmentById(R.id.cast_mini_controller).requireView();
        assertEquals(View.GONE, miniController.getVisibility());
        main.pause().stop();

        ActivityController<PlayerActivity> player = openGameStream();
        awaitPlayer(field(player.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container), "presenter"));
        tv.startSession();
        shadowOf(Looper.getMainLooper()).idle();
        player.pause().stop().destroy();

        main.restart().resume();
        assertEquals(View.VISIBLE, miniController.getVisibility());
        assertEquals(event.getName(), ((TextView) miniController.findViewById(R.id.message_text)).getText().toString());
        miniController.performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
