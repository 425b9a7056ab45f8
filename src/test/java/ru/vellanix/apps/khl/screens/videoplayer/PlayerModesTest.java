package ru.vellanix.apps.khl.screens.videoplayer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.widgets.ToolbarLayout;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.screens.videoplayer.PlayerActivityTest.field;

/** Picture-in-picture and full screen of the game stream's player, opened as PlayerActivityTest opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class PlayerModesTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    /** Opens the live game's stream as PlayerActivityTest does and waits until it is loaded. */
    private static ActivityController<PlayerActivity> openGameStream() throws Exception {
        ActivityController<PlayerActivity> controller = PlayerActivityTest.openGameStream();
        PlayerActivityTest.awaitPlayer(field(fragment(controller.get()), "presenter"));
        return controller;
    }

    private static Fragment fragment(PlayerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The menu's picture-in-picture item (offered where the device supports it) puts the player in PiP; the bars hide,
     * and the PiP window's pause action pauses the stream. */
    @Test
    public void pictureInPictureItemEntersPipAndHidesTheControls() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        ActivityController<PlayerActivity> controller = openGameStream();
        PlayerActivity activity = controller.get();
        ToolbarLayout toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getToolbar().getMenu().findItem(R.id.picture_in_picture).isVisible());
        tap(activity.findViewById(R.id.seekButtons)); // the controls show
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.picture_in_picture));

        assertTrue(activity.isInPictureInPictureMode());
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.insetLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.seekButtons).getVisibility());

        // The system reports the mode; the PiP window's pause button then pauses the stream.
        SimpleExoPlayer player = (SimpleExoPlayer) field(field(field(fragment(activity), "presenter"), "currentPlayer"), "player");
        assertTrue(player.getPlayWhenReady());
        activity.onPictureInPictureModeChanged(true, activity.getResources().getConfiguration());
        activity.sendBroadcast(new Intent("ru.vellanix.apps.mhl.ACTION_MEDIA_CONTROL_PAUSE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayWhenReady());
        controller.pause().stop().destroy();
    }

    /**
     * Full screen: the stream opens in full screen (immersive system UI flags, bars hidden); in the focused window a tap
     * on the picture brings the bars and the system bars back, and while it plays the next tap hides them again.
     */
    @Test
    public void tapTogglesFullScreen() throws Exception {
        ActivityController<PlayerActivity> controller = openGameStream();
        controller.windowFocusChanged(true);
        PlayerActivity activity = controller.get();
        View root = fragment(activity).getView();
        View toolbar = activity.findViewById(R.id.toolbar);
        int immersive = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        assertEquals(immersive, root.getSystemUiVisibility()); // the stream opens without controls
        activity.findViewById(R.id.fullscreenButton).performClick(); // play
        View picture = activity.findViewById(R.id.seekButtons);

        tap(picture);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, root.getSystemUiVisibility());

        tap(picture);
        assertEquals(View.INVISIBLE, toolbar.getVisibility());
        assertEquals(immersive, root.getSystemUiVisibility());
        controller.pause().stop().destroy();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
