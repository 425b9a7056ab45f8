/*
 * Shows the speed and audio-track bottom sheets on a plain AppCompatActivity and listens for
 * fragment results under the request key each sheet is shown with. rows() lets the main looper run
 * and finds the sheet under the tag AudioTrackDialogFragment; both tests look it up under that
 * tag. It then measures and lays out the sheet's RecyclerView by hand so its rows exist as child
 * views. names reads each laid-out row as a TextView. results collects every bundle delivered, so
 * its size tells whether a pick was sent back.
 */
package ru.vellanix.apps.khl.screens.bottomsheetselector;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import arguments.ArgumentsUtils;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.AudioTrack;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackArgs;
import ru.vellanix.apps.khl.screens.audiotrack.AudioTrackDialogFragment;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorDialogFragment;
import ru.vellanix.apps.khl.screens.speedselector.SpeedSelectorParameters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player's pickers as it opens them: the speed and audio-track sheets list the choices,
 * mark the current one, and hand a new pick back under the player's request key; picking the
 * current one only closes the sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackAndSpeedPickersTest {

    /**
     * Field initialisers run for each test instance, and JUnit creates a new instance per test, so
     * each test gets its own activity and an empty results list.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final FragmentManager fm = activity.getSupportFragmentManager();
    private final List<Bundle> results = new ArrayList<>();

    private RecyclerView rows() {
        shadowOf(Looper.getMainLooper()).idle();
        // If the sheet was not shown, getDialog() is null and the next line fails with a
        // NullPointerException.
        DialogFragment sheet = (DialogFragment) fm.findFragmentByTag("AudioTrackDialogFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.recycler_view);
        // Exactly 1000 px wide and at most 2000 px tall; without this measure and layout the list
        // would have no child views to read or click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String[] names(RecyclerView list) {
        // Counts only the child views laid out, so rows that did not fit would be missing.
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            // Assumes each row's root view is itself a TextView.
            names[i] = ((TextView) list.getChildAt(i)).getText().toString();
        }
        return names;
    }

    @Test
    public void speedSheetReturnsANewSpeedAndClosesOnTheCurrentOne() {
        // The activity is the lifecycle owner, so results are delivered while it is at least
        // started.
        fm.setFragmentResultListener("playbackSpeedRequest", activity, (key, result) -> results.add(result));
        SpeedSelectorDialogFragment.show(fm, new SpeedSelectorParameters(new float[]{0.75f, 1f, 1.5f, 2f}, 1f),
                "playbackSpeedRequest");
        RecyclerView list = rows();
        // The floats are shown without trailing zeros: 1f shows as "1" and 0.75f as "0.75".
        assertArrayEquals(new String[]{"0.75", "1", "1.5", "2"}, names(list));
        // Row 1 holds 1f, the current speed passed in, so it must be the selected row.
        assertTrue(list.getChildAt(1).isSelected());

        // Row 2 is 1.5; picking it must send exactly one result and close the sheet.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // The bundle is read back into parameters whose selected speed is the one picked.
        SpeedSelectorParameters picked = ArgumentsUtils.fromBundle(results.get(0), SpeedSelectorParameters.class);
        assertEquals(1.5f, picked.getSelectedSpeed(), 0f);
        assertNull(fm.findFragmentByTag("AudioTrackDialogFragment"));

        // Reopened with the returned parameters, so 1.5 is now current. Tapping row 2 again must
        // close the sheet without adding a result, keeping the count at 1.
        SpeedSelectorDialogFragment.show(fm, picked, "playbackSpeedRequest");
        rows().getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertNull(fm.findFragmentByTag("AudioTrackDialogFragment"));
    }

    @Test
    public void audioSheetReturnsTheChosenTrack() {
        fm.setFragmentResultListener("audioTrackRequest", activity, (key, result) -> results.add(result));
        AudioTrack[] tracks = {new AudioTrack("main", "Arena"), new AudioTrack("a_noise", "Crowd only")};
        // "main" is the current id, so row 0, labelled Arena, must be selected.
        AudioTrackDialogFragment.show(fm, new AudioTrackArgs(tracks, "main"), "audioTrackRequest");
        RecyclerView list = rows();
        assertArrayEquals(new String[]{"Arena", "Crowd only"}, names(list));
        assertTrue(list.getChildAt(0).isSelected());

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result carries the id of the row tapped, not its label.
        AudioTrackArgs picked = ArgumentsUtils.fromBundle(results.get(0), AudioTrackArgs.class);
        assertEquals("a_noise", picked.getSelectedId());
    }
}
