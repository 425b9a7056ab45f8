/*
 * Subscribes to a PreferenceStore's selected team id, sets the same id twice, and checks that the
 * stream starts with NO_TEAM and emits 347 only once. A new store on the same context then reads
 * 347 back, so the choice outlives the store instance.
 */
package prefs;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void noClubUntilOneIsChosenThenTheChoiceIsSeenAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(context);
        List<Integer> seen = new ArrayList<>();
        store.observeTeamId().subscribe(seen::add);

        store.setSelectedTeamId(347);
        // Setting the same id again adds nothing to seen.
        store.setSelectedTeamId(347);

        assertEquals(Arrays.asList(PreferenceStore.NO_TEAM, 347), seen);
        assertEquals(347, (int) new PreferenceStore(context).observeTeamId().toBlocking().first());
    }
}
