/*
 * Tests StandingsTable.setTeams on a generated league, reading cells back from the name and points
 * tables it fills. Child 0 of each table counts as a header, since the child counts are one above
 * the rows shown. The tests check which slice of the league appears, that the numbers are
 * whole-table positions, and which row is activated.
 */
package standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.vellanix.apps.khl.R;
import ru.vellanix.apps.khl.model.Team;

/** The standings table's window: which teams it lists, how it numbers them, which row is marked. */
@RunWith(RobolectricTestRunner.class)
public class StandingsTableTest {

    /**
     * Team i (0-based) has id 100 + i, name "Team i+1" and 30 - i points, so id 109 is Team 10
     * with 21 points.
     */
    private static Team[] league(int count) {
        Team[] teams = new Team[count];
        for (int i = 0; i < count; i++) {
            teams[i] = Team.builder().id(100 + i).name("Team " + (i + 1)).gp("10").pts(String.valueOf(30 - i)).build();
        }
        return teams;
    }

    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * Skips the header row: data row r is child r + 1.
     */
    private static String cell(TableLayout table, int row, int id) {
        return ((TextView) table.getChildAt(row + 1).findViewById(id)).getText().toString();
    }

    @Test
    public void theWindowIsCentredOnTheFocusedTeamAndNumberedInTheWholeTable() {
        StandingsTable table = new StandingsTable(themed());
        // Focus is id 109, Team 10 of 12, with 5 as the window argument. Six children mean five
        // rows, Team 8 to Team 12, with Team 10 as data row 2.
        table.setTeams(league(12), 109, 5, false);

        TableLayout names = table.findViewById(R.id.name_table);
        assertEquals(6, names.getChildCount());
        assertEquals("Team 8", cell(names, 0, R.id.team_name));
        // The number is the whole-table position 8, not the row's index in the window.
        assertEquals("8", cell(names, 0, R.id.team_number));
        assertEquals("Team 10", cell(names, 2, R.id.team_name));
        // Child 3 is data row 2, the focused Team 10; the header offset applies to activation too.
        assertTrue(names.getChildAt(3).isActivated());
        assertFalse(names.getChildAt(1).isActivated());
        // The points table lines up row for row: Team 10 has 30 - 9 = 21.
        assertEquals("21", cell(table.findViewById(R.id.points_table), 2, R.id.pts));
    }

    @Test
    public void withoutAFocusedTeamTheTopOfTheTableShows() {
        StandingsTable table = new StandingsTable(themed());
        // Integer.MIN_VALUE matches no id (ids start at 100), and the size argument far exceeds
        // three teams. So the table shows from the top: a header plus all three rows.
        table.setTeams(league(3), Integer.MIN_VALUE, 1073741823, false);

        TableLayout names = table.findViewById(R.id.name_table);
        assertEquals(4, names.getChildCount());
        assertEquals("Team 1", cell(names, 0, R.id.team_name));
        assertEquals("3", cell(names, 2, R.id.team_number));
    }
}
