/*
 * Tests the team picker presenter through a subclass that serves four teams with ids 1 to 4,
 * returns a fixed set of saved ids and records whatever it is asked to save. Each test starts the
 * presenter and idles the main looper, so the load has been delivered before any selection is
 * read. The tests then drive toggles, select-all and refresh, and check both the visible selection
 * and the set that was saved.
 */
package app.khl.teamselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.vellanix.apps.khl.model.Team;
import rx.Completable;
import rx.Single;

/** The team picker's selection rules: toggling per mode, select-all, and what is saved. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectPresenterTest {

    /**
     * Replaces the presenter's three data hooks. saved holds the ids given to the constructor;
     * lastSaved holds the last set passed to saveSelection and stays null until something is
     * saved.
     */
    private static final class Picker extends MultiSelectPresenter {
        final Set<Integer> saved;
        Set<Integer> lastSaved;

        Picker(SelectionMode mode, Integer... saved) {
            super(mode);
            this.saved = new HashSet<>(Arrays.asList(saved));
        }

        @Override
        protected Single<List<Team>> loadTeams() {
            // Only ids are set, so any saved id outside 1 to 4 (such as 9 below) matches no loaded
            // team.
            List<Team> teams = new ArrayList<>();
            for (int id = 1; id <= 4; id++) {
                teams.add(Team.builder().id(id).build());
            }
            return Single.just(teams);
        }

        @Override
        protected Single<Set<Integer>> teamsSource() {
            return Single.just(saved);
        }

        @Override
        protected Completable saveSelection(Set<Integer> selection) {
            // Completable.fromAction runs only when it is subscribed, so lastSaved changes only
            // once the presenter subscribes to the returned Completable.
            return Completable.fromAction(() -> lastSaved = selection);
        }

        List<Integer> selected() {
            return getSelectedIds().toBlocking().first();
        }
    }

    private static Picker started(Picker picker) {
        // Idling the main looper lets work that start posted there finish before selected() blocks
        // on the first emission.
        picker.start();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void savedIdsOfUnknownTeamsAreDroppedAndNoneSavedMeansAll() {
        // Saved {2, 9} gives [2] because 9 is unknown; an empty saved set gives all four ids.
        assertEquals(Arrays.asList(2), started(new Picker(MultiSelectPresenter.SelectionMode.MULTIPLE, 2, 9)).selected());
        assertEquals(Arrays.asList(1, 2, 3, 4), started(new Picker(MultiSelectPresenter.SelectionMode.MULTIPLE)).selected());
    }

    @Test
    public void togglingFollowsTheMode() {
        Picker multiple = started(new Picker(MultiSelectPresenter.SelectionMode.MULTIPLE, 2));
        // In MULTIPLE mode a tap adds 3 to [2], making [2, 3], and a second tap on 2 removes it.
        multiple.onItemSelected(3);
        assertEquals(Arrays.asList(2, 3), multiple.selected());
        multiple.onItemSelected(2);
        assertEquals(Arrays.asList(3), multiple.selected());

        Picker single = started(new Picker(MultiSelectPresenter.SelectionMode.SINGLE, 2));
        // In SINGLE mode 3 replaces 2, and tapping the selected 3 again leaves nothing selected.
        single.onItemSelected(3);
        assertEquals(Arrays.asList(3), single.selected());
        single.onItemSelected(3);
        assertEquals(Collections.emptyList(), single.selected());
    }

    @Test
    public void selectAllSwitchesBetweenAllAndNoneAndAFullSelectionIsSavedEmpty() {
        Picker picker = started(new Picker(MultiSelectPresenter.SelectionMode.MULTIPLE, 1));
        // Starting from [1], selectAll selects all four, and refresh saves that full selection as
        // an empty set, which the first test reads back as all.
        picker.selectAll();
        assertEquals(Arrays.asList(1, 2, 3, 4), picker.selected());
        picker.refresh();
        assertEquals(Collections.emptySet(), picker.lastSaved);

        // With everything selected, selectAll clears the selection; choosing only 4 then saves
        // {4}.
        picker.selectAll();
        assertEquals(Collections.emptyList(), picker.selected());
        picker.onItemSelected(4);
        picker.refresh();
        assertEquals(Collections.singleton(4), picker.lastSaved);
    }
}
