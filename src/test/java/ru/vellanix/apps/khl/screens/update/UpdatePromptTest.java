/*
 * Checks the update prompt that MainActivity shows when the cached common data names an app
 * version. startMain rewrites the cached version, opens MainActivity and returns the dialog found
 * by its tag, or null when none was shown. The test relies on state kept between calls within it:
 * the cached common data, and the fact that the prompt was put off for a given version.
 */
package ru.vellanix.apps.khl.screens.update;

import android.content.Intent;
import android.os.Looper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.MainScreens;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.storage.CommonDataStorage;
import stubs.api.ApiServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the server names a newer version, MainActivity shows the update prompt on start;
 * "Update" opens the store page, "Later" closes it for this version for good.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    private static UpdateDialogFragment startMain(String serverVersion) {
        // The cached data must already exist, so common data is loaded before the first call; only
        // the version field is replaced.
        CommonDataStorage.setCommonData(CommonDataStorage.getCachedCommonData().toBuilder()
                .androidAppVersion(serverVersion).build());
        MainActivity activity = MainScreens.open(FragmentType.ABOUT, null, 2).get();
        return (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG);
    }

    @Test
    public void newerVersionIsOfferedUntilPutOff() {
        MainScreens.loadCommonData();
        // The app does not treat this version as newer than its own, so no dialog appears.
        assertNull(startMain("202211251"));

        UpdateDialogFragment prompt = startMain("202305010");
        assertNotNull(prompt);
        MainActivity activity = (MainActivity) prompt.getActivity();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        prompt.getDialog().findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.khl_app_link), store.getDataString());

        // "Later" dismisses the dialog; idling runs the removal before the tag lookup.
        prompt.getDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(UpdateDialogFragment.TAG));
        // The same version no longer brings the prompt back, because it was put off.
        assertNull(startMain("202305010"));
    }
}
