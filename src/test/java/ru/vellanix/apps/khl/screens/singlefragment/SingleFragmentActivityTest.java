/*
 * Starts the first-run SetupActivity, asks KhlRouter for the user agreement and checks that the
 * recorded Intent targets SingleFragmentActivity. That Intent is then used to build
 * SingleFragmentActivity, whose content fragment must be of the class FragmentType.USER_AGREEMENT
 * names, and selecting the home menu item must finish the activity.
 */
package ru.vellanix.apps.khl.screens.singlefragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import ru.vellanix.apps.khl.router.KhlRouter;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.start.SetupActivity;

/**
 * A screen the router opens outside the main screen (here the user agreement, from the
 * first-run setup) comes up alone in SingleFragmentActivity, whose home button goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleFragmentActivityTest {

    @Test
    public void theUserAgreementOpensAloneFromTheSetupAndHomeGoesBack() {
        final SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        KhlRouter.getInstance(setup).openUserAgreement();
        // The router's start is only recorded under Robolectric, so the next activity is built by
        // hand from this Intent.
        final Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), next.getComponent().getClassName());

        final SingleFragmentActivity single = Robolectric.buildActivity(SingleFragmentActivity.class, next).setup().get();
        // Idling lets the fragment transaction run before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FragmentType.USER_AGREEMENT.getFragmentClass(),
                single.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());

        // A RoboMenuItem with android.R.id.home acts as a tap on the action bar's up button; going
        // back is seen as the activity finishing.
        single.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(single.isFinishing());
    }
}
