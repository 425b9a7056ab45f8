/*
 * Exercises a list that can be changed while it is being walked. A removal during a walk makes
 * that walk skip the item, an addition is not visited by the walk already running, and a removed
 * slot is compacted only after every open iterator has ended. contents() copies the list with a
 * fresh walk, showing what it holds once the other walks are over.
 */
package collections.deferred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class DeferredRemovalListTest {

    /**
     * Each call opens its own iterator and runs it to the end.
     */
    private static List<Object> contents(DeferredRemovalList list) {
        List<Object> out = new ArrayList<>();
        for (Object o : list) {
            out.add(o);
        }
        return out;
    }

    @Test
    public void removalDuringIterationIsDeferredUntilTheLastIteratorEnds() {
        DeferredRemovalList list = new DeferredRemovalList();
        list.add("a");
        list.add("b");
        list.add("c");
        List<Object> seen = new ArrayList<>();
        for (Object item : list) {
            seen.add(item);
            if (item.equals("a")) {
                // Removing an item not yet visited skips it, without a ConcurrentModificationException.
                assertTrue(list.remove("b"));
                // Added during iteration: not visited by this iteration.
                list.add("d");
            }
        }
        assertEquals(Arrays.asList("a", "c"), seen);
        assertEquals(Arrays.asList("a", "c", "d"), contents(list));

        // Nested iterators: the slot stays until both have ended.
        Iterator outer = list.iterator();
        // outer is left open after "a" while the for-each below removes "c" with a second
        // iterator.
        outer.next();
        for (Object item : list) {
            list.remove("c");
        }
        // outer skips the removed "c", returns "d" and then ends.
        assertEquals("d", outer.next());
        assertFalse(outer.hasNext());
        assertEquals(Arrays.asList("a", "d"), contents(list));

        // clear() during iteration ends the walk.
        Iterator it = list.iterator();
        it.next();
        // clear() is called while it is open, so hasNext() afterwards is false and nothing is
        // left.
        list.clear();
        assertFalse(it.hasNext());
        assertEquals(Arrays.asList(), contents(list));
    }

    @Test
    public void nullsAndDuplicatesAreRejected() {
        DeferredRemovalList list = new DeferredRemovalList();
        // add returns false for a duplicate or null, remove returns false for null or an absent
        // item, and the list keeps only "a".
        assertTrue(list.add("a"));
        assertFalse(list.add("a"));
        assertFalse(list.add(null));
        assertFalse(list.remove(null));
        assertFalse(list.remove("x"));
        assertEquals(Arrays.asList("a"), contents(list));
    }
}
