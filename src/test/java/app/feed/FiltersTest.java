/*
 * Drives MainActivity's calendar screen with helpers from CalendarTest: open starts the activity
 * on a fragment type, await polls a condition, and texts gives a view's text for matching. Tapping
 * the download button starts the filters screen. Its intent is then delivered back to the same
 * activity, so the filters show inside MainActivity. One test picks a team and applies it; the
 * other checks the month title and the left arrow.
 */
package app.feed;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.await;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.open;
import static ru.vellanix.apps.khl.screens.calendar2.CalendarTest.texts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ru.vellanix.apps.khl.MainActivity;
import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.screens.FragmentType;
import stubs.api.ApiServerRule;

/** The calendar's filters screen lists the server's teams; a picked team narrows the calendar to its games. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's height: the date strip and the team list share the screen
public class FiltersTest {

    @ClassRule
    public static final ApiServerRule server = new ApiServerRule();

    @Test
    public void pickedTeamFiltersTheCalendar() throws Exception {
        ActivityController<MainActivity> controller = open(FragmentType.CALENDAR, null);
        MainActivity activity = controller.get();
        RecyclerView games = activity.findViewById(R.id.list);
        // Waiting for a known game of two other teams makes sure the unfiltered list has loaded
        // before filtering.
        await(() -> texts(games).contains("Baikal Seals|Ob Falcons|"));

        activity.findViewById(R.id.download).performClick();
        // A one-element array lets the lambda store the intent. Once one is found, the condition
        // stops calling getNextStartedActivity, which removes each intent it returns.
        Intent[] filters = new Intent[1];
        await(() -> filters[0] != null || (filters[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // newIntent hands the intent to the running MainActivity instead of launching a new
        // activity.
        controller.newIntent(filters[0]);
        await(() -> activity.findViewById(R.id.item_list) != null
                && texts(activity.findViewById(R.id.item_list)).contains("Red Hawks"));
        RecyclerView teams = activity.findViewById(R.id.item_list);
        // getChildCount covers only the rows laid out, so the picked team must be among them.
        for (int i = 0; i < teams.getChildCount(); i++) {
            View row = teams.getChildAt(i);
            if (texts(row).contains("Red Hawks|")) {
                row.performClick();
            }
        }
        activity.findViewById(R.id.button_apply).performClick();

        // Waiting for the picked team's name in the calendar list shows that the filtered games
        // have loaded.
        await(() -> activity.findViewById(R.id.list) != null && texts(activity.findViewById(R.id.list)).contains("Red Hawks"));
        // Only the picked team's games are left.
        String shown = texts(activity.findViewById(R.id.list));
        // Passing shown as the message prints the list's text if the check fails.
        assertFalse(shown, shown.contains("Baikal Seals|Ob Falcons|"));
    }

    @Test
    public void leftArrowShowsThePreviousMonth() throws Exception {
        ActivityController<MainActivity> controller = open(FragmentType.CALENDAR, null);
        MainActivity activity = controller.get();
        await(() -> activity.findViewById(R.id.download) != null);
        activity.findViewById(R.id.download).performClick();
        Intent[] filters = new Intent[1];
        await(() -> filters[0] != null || (filters[0] = shadowOf(activity).getNextStartedActivity()) != null);
        controller.newIntent(filters[0]);
        await(() -> activity.findViewById(R.id.title_text) != null
                && ((TextView) activity.findViewById(R.id.title_text)).length() > 0);
        String shown = ((TextView) activity.findViewById(R.id.title_text)).getText().toString();

        // The month title names a month near today; the left arrow goes one month back from it.
        SimpleDateFormat format = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
        // The search starts twelve months back and steps forward up to 24 times, covering the two
        // years around today. If no month matches, the next assertion fails and reports the shown
        // title.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -12);
        for (int i = 0; i < 24 && !format.format(month.getTime()).equals(shown); i++) {
            month.add(Calendar.MONTH, 1);
        }
        assertEquals(shown, format.format(month.getTime()));
        // The expected title after the click is the month before the shown one. For example, a
        // shown March gives February, and January gives the previous year's December through
        // Calendar's roll-over.
        month.add(Calendar.MONTH, -1);

        // The title is read right after the click, with no wait, so the change has to happen
        // during the click itself.
        activity.findViewById(R.id.left_button).performClick();
        assertEquals(format.format(month.getTime()),
                ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
    }
}
