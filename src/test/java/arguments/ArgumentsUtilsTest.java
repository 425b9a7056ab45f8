/*
 * Round-trips a subclass of ArgumentsUtils through a Bundle and an Intent, and checks that the
 * static readers return null for a null container or one with nothing stored. Read back under its
 * abstract base type, the object is still a TeamScreen with its field intact.
 */
package arguments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArgumentsUtilsTest {

    /**
     * An abstract level between ArgumentsUtils and TeamScreen, so the test can read arguments back
     * under a base type.
     */
    abstract static class Screen extends ArgumentsUtils {
    }

    static final class TeamScreen extends Screen {
        final int teamId;

        TeamScreen(int teamId) {
            this.teamId = teamId;
        }
    }

    @Test
    public void readersGiveNullWhenNothingWasStored() {
        assertNull(ArgumentsUtils.fromBundle(null, TeamScreen.class));
        assertNull(ArgumentsUtils.fromBundle(new Bundle(), TeamScreen.class));
        assertNull(ArgumentsUtils.fromIntent(null, TeamScreen.class));
        assertNull(ArgumentsUtils.fromIntent(new Intent(), TeamScreen.class));
    }

    @Test
    public void argumentsComeBackFromBundleAndIntentAlsoUnderTheirBaseType() {
        assertEquals(7, ArgumentsUtils.fromBundle(new TeamScreen(7).toBundle(), TeamScreen.class).teamId);
        // Asking for Screen returns the TeamScreen that was stored, so the cast succeeds and
        // teamId is 9.
        Screen screen = ArgumentsUtils.fromIntent(new TeamScreen(9).toIntent(), Screen.class);
        assertEquals(9, ((TeamScreen) screen).teamId);
    }
}
