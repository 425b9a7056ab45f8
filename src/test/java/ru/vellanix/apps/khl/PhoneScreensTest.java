package ru.vellanix.apps.khl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.MainScreens.await;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.cast.ShadowCastContext;
import fenritra.FenriTraFragment;
import ru.vellanix.apps.khl.gms.push.ShadowFirebaseInstanceId;
import ru.vellanix.apps.khl.screens.auth.authorization.AuthorizationFragment;
import ru.vellanix.apps.khl.screens.calendar2.CalendarTest;
import ru.vellanix.apps.khl.screens.notifications.NotificationsFragment;
import ru.vellanix.apps.khl.screens.start.SetupActivity;
import ru.vellanix.apps.khl.screens.start.agreement.AgreementFragment;
import ru.vellanix.apps.khl.screens.start.privacypolicy.PrivacyPolicyFragment;
import ru.vellanix.apps.khl.screens.tournament.TournamentFragment;
import stubs.api.ApiServerRule;

/**
 * The app on a phone of 360 x 740 dp, drawn with native graphics, walked by touch from the first
 * start: through the setup to the main screen, each screen of the side menu, a game and its tabs.
 * Every touched control is shown, not 0 px, on the screen and pressed by the touch; on each screen
 * reached, every control and text shown has a size and lies on the screen (or in a list that scrolls
 * it there), and a touch on each enabled control reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port", shadows = {ShadowFirebaseInstanceId.class, ShadowCastContext.class,
        ShadowCastContext.ShadowSession.class, ShadowCastContext.ShadowCastSession.class},
        instrumentedPackages = "com.google.firebase.iid")
public class PhoneScreensTest {

    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Test
    public void fromTheFirstStartEachScreenIsReachedByTouch() throws Exception {
        CalendarTest.post("api/mhl_mobile/register.json", "deviceid=other&email=fan%40example.org&password=secret");
        ActivityController<? extends Activity> controller = StartRun.launch();
        SetupActivity setup = (SetupActivity) controller.get();
        tap(step(setup, AgreementFragment.class).findViewById(R.id.button));
        tap(step(setup, PrivacyPolicyFragment.class).findViewById(R.id.button));
        View signIn = step(setup, AuthorizationFragment.class);
        await(() -> signIn.findViewById(R.id.ok_button) != null);
        tap(signIn.findViewById(R.id.user_edit_text));
        ((EditText) signIn.findViewById(R.id.user_edit_text)).setText("fan@example.org");
        tap(signIn.findViewById(R.id.contact_edit_text));
        ((EditText) signIn.findViewById(R.id.contact_edit_text)).setText("secret");
        tap(signIn.findViewById(R.id.ok_button));
        tap(step(setup, FenriTraFragment.class).findViewById(R.id.bottomBarButtonRight));
        tap(step(setup, NotificationsFragment.class).findViewById(R.id.thirdIcon));
        tap(step(setup, TournamentFragment.class).findViewById(R.id.hint_wrapper_view));

        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> mainController = (ActivityController<MainActivity>) StartRun.follow(controller);
        MainActivity main = mainController.get();
        RecyclerView calendar = main.findViewById(R.id.list);
        await(() -> calendar.getAdapter() != null && calendar.getAdapter().getItemCount() > 3);
        assertUsable(main);

        // Each screen of the side menu, the calendar (its first item) last.
        RecyclerView menu = main.getSupportFragmentManager().findFragmentById(R.id.nav_view).requireView()
                .findViewById(R.id.list);
        for (int i = 1; i <= menu.getAdapter().getItemCount(); i++) {
            openMenu(main);
            tap(menu.findViewHolderForAdapterPosition(i % menu.getAdapter().getItemCount()).itemView);
            mainController.newIntent(StartRun.awaitNextStart());
            settle(main);
            assertUsable(main);
        }
        // A game of the calendar opens the game centre, and each of its tabs that the game shows.
        tap(CalendarTest.gameRow(main.findViewById(R.id.list), 10065));
        mainController.newIntent(StartRun.awaitNextStart());
        for (int tab : new int[] {R.id.switcherFirstText, R.id.switcherSecondText, R.id.switcherThirdText,
                R.id.switcherFourthText}) {
            settle(main);
            if (main.findViewById(tab).isShown()) {
                tap(main.findViewById(tab));
                settle(main);
                assertUsable(main);
            }
        }
    }

    /** Waits for the setup's step and returns its view, usable on the phone. */
    private static View step(SetupActivity setup, Class<? extends Fragment> type) throws Exception {
        await(() -> {
            Fragment step = setup.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            return type.isInstance(step) && step.isResumed();
        });
        settle(setup);
        assertUsable(setup);
        return setup.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
    }

    /** Opens the side menu by the current screen's toolbar button. */
    private static void openMenu(MainActivity main) throws Exception {
        settle(main);
        View button = null;
        for (View view : main.getCurrentFragment().requireView().getTouchables()) {
            if (view instanceof ImageButton && view.getParent() instanceof Toolbar && button == null) {
                button = view;
            }
        }
        tap(button);
        settle(main);
        assertTrue("The side menu did not open", ((DrawerLayout) main.findViewById(R.id.drawer_layout))
                .isDrawerOpen(GravityCompat.START));
    }

    /** Runs the main looper a while and draws the window's frames, as a device does: loads answer, animations end. */
    private static void settle(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(frame);
            Thread.sleep(20);
        }
    }

    /** Touches the view's middle through its window as a finger does, and checks that the touch pressed it. */
    private static void tap(View view) {
        assertTrue(name(view) + " is not shown", view != null && view.isShown());
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(name(view) + " is off the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        assertTrue(name(view) + " is not reached by the touch", touch(view, MotionEvent.ACTION_UP));
    }

    /** Puts a finger down on the view's middle, then lifts it (ACTION_UP) or slides it away (ACTION_CANCEL). */
    private static boolean touch(View view, int end) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        boolean pressed = view.isPressed();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return pressed;
    }

    /**
     * Every control and text shown in the window has a size and lies on the screen, or in a list that
     * scrolls; a touch on each enabled control reaches it.
     */
    private static void assertUsable(Activity activity) {
        View root = activity.getWindow().getDecorView();
        assertUsable(root, root, false);
    }

    private static void assertUsable(View root, View view, boolean scrolled) {
        if (!view.isShown()) {
            return;
        }
        // A toolbar's default title (the app's name, where a screen sets none) gives way to what the screen
        // puts in the toolbar (the player search's field).
        boolean text = view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && !(view.getParent() instanceof Toolbar
                && ((TextView) view).getText().toString().equals(view.getContext().getString(R.string.app_name)));
        if (text || view.isClickable() && !(view instanceof ViewGroup)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                fail(name(view) + " is 0 px");
            }
            if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                fail(name(view) + " is off the screen at " + at[0] + "," + at[1]);
            }
            Rect shown = new Rect();
            if (view.isClickable() && enabled(view) && view.getGlobalVisibleRect(shown)
                    && shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2)
                    && !touch(view, MotionEvent.ACTION_CANCEL)) {
                fail(name(view) + " is covered: a touch on it does not reach it");
            }
        }
        boolean scrolls = view instanceof RecyclerView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof ViewPager;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertUsable(root, ((ViewGroup) view).getChildAt(i), scrolled || scrolls);
        }
    }

    /** Whether the view and all that hold it are enabled (a screen disables a list it locks). */
    private static boolean enabled(View view) {
        return view.isEnabled() && (!(view.getParent() instanceof View) || enabled((View) view.getParent()));
    }

    private static String name(View view) {
        if (view == null) {
            return "The control";
        }
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        Context activity = view.getContext();
        while (!(activity instanceof Activity)) {
            activity = ((ContextWrapper) activity).getBaseContext();
        }
        Object screen = activity instanceof MainActivity ? ((MainActivity) activity).getCurrentFragment()
                : ((SetupActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return view.getClass().getSimpleName() + " " + id + text + " on " + screen.getClass().getSimpleName();
    }
}
