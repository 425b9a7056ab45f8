/*
 * Drives the feed into a photo gallery and then into the full-screen photo pager with Robolectric,
 * against one ApiServerRule server shared by the class. galleryThenSecondPhoto does the common
 * part: it taps the first gallery item of the feed and hands the resulting route back to the same
 * MainActivity. It then waits for the gallery fragment, checks its title and its two photos, taps
 * the second photo and returns the Intent that would start PhotoScreen. Both tests call it first;
 * the second test then builds PhotoScreen from that Intent, waits for both pages to decode, and
 * checks that saved instance state restores the page being shown.
 */
package ru.vellanix.apps.khl.screens.photogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.view.BigImageView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.TestKhlApplication;
import ru.vellanix.apps.khl.screens.FragmentType;
import ru.vellanix.apps.khl.screens.feed.entities.ItemType;
import ru.vellanix.apps.khl.screens.photo.PhotoScreen;

import stubs.api.ApiServerRule;

import static ru.vellanix.apps.khl.screens.feed.FeedScreenTest.await;
import static ru.vellanix.apps.khl.screens.feed.FeedScreenTest.feedList;
import static ru.vellanix.apps.khl.screens.feed.FeedScreenTest.open;
import static ru.vellanix.apps.khl.screens.feed.FeedScreenTest.shown;
import static ru.vellanix.apps.khl.screens.feed.FeedScreenTest.tapFirst;

/**
 * A photo gallery opened from the feed, and the full-screen pager opened from it
 * at the tapped photo, each photo decoded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestKhlApplication.class)
public class PhotoGalleryScreenTest {

    /**
     * As a ClassRule, one server serves every test of the class; the feed, the gallery and the
     * photos are all fetched from it.
     */
    @ClassRule
    public static final ApiServerRule API = new ApiServerRule();

    /** The feed's first gallery opened as the router opens it; returns the route to the pager for its second photo. */
    private static Intent galleryThenSecondPhoto() throws Exception {
        ActivityController<MainActivity> controller = open(FragmentType.FEED);
        MainActivity activity = controller.get();
        // tapFirst returns the Intent the tap produced rather than starting anything; the
        // predicate picks the first row whose item type is a photo gallery.
        Intent route = tapFirst(activity, feedList(activity), type -> type == ItemType.PHOTOGALLERY);
        assertEquals(FragmentType.PHOTOGALLERY, route.getParcelableExtra("fragmentType"));
        // Delivering the route through newIntent lets the same MainActivity handle it, so the
        // gallery is shown in place of the feed.
        controller.newIntent(route);
        // Both the fragment type and a created view are awaited, because requireView and
        // findViewById below would fail on a fragment that has no view yet.
        await(() -> shown(activity) instanceof PhotoGallery && shown(activity).getView() != null);

        TextView title = shown(activity).requireView().findViewById(R.id.photogallery_title);
        assertTrue(title.getText().toString(), title.getText().toString().startsWith("Photogallery #"));
        RecyclerView photos = shown(activity).requireView().findViewById(R.id.fragment_sidemenu_scroll_view);
        // The gallery must hold exactly two photos, so position 1 below is its last photo.
        assertEquals(2, photos.getAdapter().getItemCount());
        // RecyclerView binds view holders only after layout, so without this wait
        // findViewHolderForAdapterPosition(1) could return null and the click would throw.
        await(() -> photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the pager Intent is
        // read from the shadow and is launched by hand in the second test.
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoScreen.class.getName(), pager.getComponent().getClassName());
        return pager;
    }

    @Test
    public void aGalleryListsItsPhotosAndOpensTheTappedOne() throws Exception {
        galleryThenSecondPhoto();
    }

    /** Draws the page, as the screen does (the host draws nothing), and tells whether its picture is decoded. */
    private static boolean loaded(View page) {
        // Each pager page is cast to BigImageView; getSSIV can be null before the inner image view
        // exists, which the null checks below cover.
        SubsamplingScaleImageView image = ((BigImageView) page).getSSIV();
        // Drawing onto a 320 by 470 ARGB bitmap canvas gives the image view a draw pass, because
        // the host view draws nothing itself.
        if (image != null) image.draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        return page.getVisibility() == View.VISIBLE && image != null && image.isImageLoaded();
    }

    @Test
    public void thePagerOpensAtTheTappedPhotoAndKeepsThePageItShows() throws Exception {
        Intent intent = galleryThenSecondPhoto();
        // setup runs create, start and resume with the Intent the gallery produced, so the pager
        // gets exactly what the tap sent.
        ActivityController<PhotoScreen> controller = Robolectric.buildActivity(PhotoScreen.class, intent).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Index 1 is the second photo, the one tapped in the gallery.
        assertEquals(1, pager.getCurrentItem());
        // Each photo is fetched from the stand-in and decoded into its page.
        await(() -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));

        // The page shown is what a recreated screen opens at.
        pager.setCurrentItem(0);
        // saveInstanceState writes the current pager page, 0 after the line above, into the
        // Bundle. A new activity built from the same Intent and set up with that state must open
        // at page 0, so the saved page wins over the index 1 the Intent asks for.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        PhotoScreen again = Robolectric.buildActivity(PhotoScreen.class, intent).setup(state).get();
        assertEquals(0, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
    }
}
