package app.ads;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen's ad step: an ad is asked for only on the day's 1st and 3rd request, and
 * a load the ad network does not answer ends the step with an error the start screen skips.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {

    private long now = 1_700_000_000_000L;

    private TestSubscriber<InterstitialAdLoader.AdCommand> show(InterstitialAdLoader loader) {
        TestSubscriber<InterstitialAdLoader.AdCommand> subscriber = new TestSubscriber<>();
        loader.loadAndShow().subscribe(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    @Test
    public void adIsAskedForOnlyOnTheFirstAndThirdRequestOfTheDay() {
        Context context = RuntimeEnvironment.getApplication();
        InterstitialAdLoader loader = new InterstitialAdLoader(context, () -> now);

        // Request 0 of the day: no ad, the request is counted.
        show(loader).assertCompleted();
        // Request 1: an ad is loaded; the stand-in network answers none.
        TestSubscriber<InterstitialAdLoader.AdCommand> first = show(loader);
        first.assertNoValues();
        List<Throwable> errors = first.getOnErrorEvents();
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof AdvertisementException);
        // A failed load is not counted, so the next start asks again.
        show(loader).assertError(AdvertisementException.class);

        // The next day the count starts over: request 0 again shows no ad.
        now += 24L * 60 * 60 * 1000;
        show(loader).assertCompleted();
        loader.destroy();
    }
}
